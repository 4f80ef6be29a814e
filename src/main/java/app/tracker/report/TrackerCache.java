/*
 * Keeps tracking urls whose send failed in a SQLite table and sends them again later. saveUrl
 * inserts a url with the current time. reportExpiredUrls reads the rows from the last day, empties
 * the table and resends those urls through a TrackerSender marked as coming from the cache.
 * sendUrls and sendUrlsWithCallback start fresh sends, and TrackerSender triggers that flush when
 * a fresh send finishes. Both database paths lock on DbHelper.class and open and close the
 * database around each use.
 */
package app.tracker.report;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.briririx.ssp.base.utils.FileUtils;
import com.briririx.ssp.base.utils.LogUtils;

import app.ad.listener.AdShowListener;
import app.db.DbHelper;

import java.util.HashSet;
import java.util.Set;

public final class TrackerCache {

    private static TrackerCache instance;
    private DbHelper dbHelper;
    /**
     * 24 * 3600 * 1000 is 86,400,000 ms; a row saved at time t is kept for resending only while
     * now - 86,400,000 <= t.
     */
    private static long expireDuration = 24 * 3600 * 1000;

    private TrackerCache() {
        dbHelper = DbHelper.getInstance();
    }

    public synchronized static TrackerCache getInstance() {
        if (instance == null) {
            instance = new TrackerCache();
        }
        return instance;
    }

    // Reads the urls stored within the last day, then clears the whole table
    private Set<String> takeExpiredUrls() {
        Set<String> set = new HashSet<>();
        long expirePoint = System.currentTimeMillis() - expireDuration;
        // The same lock guards saveUrl, so an insert cannot land between the read and the delete
        // and be lost.
        synchronized (DbHelper.class) {
            SQLiteDatabase db;
            Cursor cursor = null;
            try {
                db = dbHelper.openDatabase();
                cursor = db.query("trackers", new String[]{"_id", "url"}, "last_request_time >= ?"
                        , new String[]{String.valueOf(expirePoint)}
                        , null, null, "last_request_time");
                if (cursor.moveToFirst()) {
                    do {
                        String url = cursor.getString(cursor.getColumnIndex("url"));
                        set.add(url);
                    } while (cursor.moveToNext());
                }
                // All rows are deleted, including those older than a day that were not read, so
                // those urls are dropped unsent.
                db.delete("trackers", null, null);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                FileUtils.close(cursor);
                dbHelper.closeDatabase();
            }
            return set;
        }
    }

    /**
     * fromCache true stops the finished TrackerSender from calling this method again.
     */
    synchronized final void reportExpiredUrls() {
        new TrackerSender(takeExpiredUrls(), null, true).start();
    }

    public static void sendUrls(Set<String> Tracks) {
        if (Tracks.isEmpty()) {
            LogUtils.w("tracks isEmpty");
            return;
        }
        new TrackerSender(Tracks, null, false).start();
    }

    /**
     * Only type 0 keeps the callback; any other type goes through sendUrls, which drops the
     * callback and skips empty sets.
     */
    public static void sendUrlsWithCallback(int type, AdShowListener callback, Set<String> tracks) {
        switch (type) {
            case 0:
                new TrackerSender(tracks, callback, false).start();
                break;
            default:
               sendUrls(tracks);
        }
    }

    final void saveUrl(String url) {
        SQLiteDatabase db = null;
        synchronized (DbHelper.class) {
            try {
                // An empty url returns before the database is opened; db stays null, so the
                // finally block neither ends a transaction nor closes anything.
                if (TextUtils.isEmpty(url)) {
                    LogUtils.w("监播为空");
                    return;
                }
                db = dbHelper.openDatabase();
                db.beginTransaction();
                LogUtils.d("track  : " + url);
                ContentValues values = new ContentValues();
                values.put("url", url);
                values.put("last_request_time", System.currentTimeMillis());
                db.insert("trackers", null, values);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    if (db.inTransaction()) db.endTransaction();
                    dbHelper.closeDatabase();
                }
            }
        }
    }
}
