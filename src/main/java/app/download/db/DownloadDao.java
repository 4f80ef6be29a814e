/*
 * A singleton that maps each DownloadItem to a row of download_info, keyed by down_url, and back
 * again. It also counts installs per app in install_failed_table_name. Every public method is
 * synchronized on the one instance, so calls from several threads run one at a time. toValues and
 * getAll must list the same columns. saveTrackEvent empties one column so that trackers already
 * sent are not kept.
 */
package app.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import app.download.model.DownloadItem;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * download_info 表中每个下载地址一行，保存下载状态和监播地址；
 * install_failed_table_name 记录没有下载任务对应的安装。
 */
public final class DownloadDao {

    private static DownloadDao instance;
    private DownloadDbHelper helper;

    private DownloadDao(Context context) {
        // Holds the application context, so the singleton keeps no reference to the context that
        // was passed in.
        helper = new DownloadDbHelper(context.getApplicationContext());
    }

    /**
     * The context is used only on the first call; later calls return the existing instance,
     * whatever context they pass.
     */
    public static synchronized DownloadDao getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadDao(context);
        }
        return instance;
    }

    /**
     * Inserts the item, or replaces the row with the same download url.
     */
    public final synchronized void save(DownloadItem item) {
        helper.getWritableDatabase().insertWithOnConflict("download_info", null, toValues(item), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public final synchronized void update(DownloadItem item) {
        // Rows are matched by down_url, so an item whose url changed updates nothing. Columns
        // missing from the values, such as app_icon when the item has no icon, keep their stored
        // value.
        helper.getWritableDatabase().update("download_info", toValues(item), "down_url = ?", new String[]{item.getDownloadUrl()});
    }

    public final synchronized void delete(DownloadItem item) {
        // Removes every row that has this download url.
        helper.getWritableDatabase().delete("download_info", "down_url = ?", new String[]{item.getDownloadUrl()});
    }

    public final synchronized ArrayList<DownloadItem> getAll() {
        ArrayList<DownloadItem> items = new ArrayList<>();
        // Reads every row without any filter or ordering, and builds a new DownloadItem for each
        // row.
        Cursor c = helper.getReadableDatabase().query("download_info", null, null, null, null, null, null);
        try {
            while (c.moveToNext()) {
                DownloadItem item = new DownloadItem();
                item.setName(c.getString(c.getColumnIndex("name")));
                item.setCurrentFileSize(c.getLong(c.getColumnIndex("size")));
                item.setDescription(c.getString(c.getColumnIndex("description")));
                item.setDownloadUrl(c.getString(c.getColumnIndex("down_url")));
                item.setDownloadStartTracker(c.getString(c.getColumnIndex("down_start_tracks")));
                item.setDownloadedTracker(c.getString(c.getColumnIndex("down_complete_tracks")));
                item.setInstallStartTracker(c.getString(c.getColumnIndex("install_start_tracks")));
                item.setInstalledTracker(c.getString(c.getColumnIndex("install_complete_tracks")));
                item.setOpenTracker(c.getString(c.getColumnIndex("open_tracker")));
                item.setClickTracker(c.getString(c.getColumnIndex("click_tracks")));
                // The request id is stored in the dp_tracks column, matching toValues, so both
                // must change together.
                item.setRequestId(c.getString(c.getColumnIndex("dp_tracks")));
                item.setDeepLinkPath(c.getString(c.getColumnIndex("deep_link_path")));
                item.setSavePath(c.getString(c.getColumnIndex("down_path")));
                item.setCurrentState(c.getInt(c.getColumnIndex("file_state")));
                item.setExpirationTime(c.getLong(c.getColumnIndex("download_expiration_time")));
                item.setETag(c.getString(c.getColumnIndex("e_tag")));
                String icon = c.getString(c.getColumnIndex("app_icon"));
                if (icon != null) {
                    // toValues stores the icon as Base64 PNG text. decodeByteArray returns null
                    // for data it cannot decode, which leaves the item without an icon.
                    byte[] png = Base64.decode(icon, Base64.DEFAULT);
                    item.setIcon(BitmapFactory.decodeByteArray(png, 0, png.length));
                }
                items.add(item);
            }
        } finally {
            c.close();
        }
        return items;
    }

    /**
     * Clears a tracker column once its urls have been sent, so a restored task does not send them
     * again. column is one of the download_info tracker columns.
     */
    public final synchronized void saveTrackEvent(DownloadItem item, String column) {
        ContentValues values = new ContentValues();
        // Writes an empty string rather than null, so the column holds no urls but still reads
        // back as a string.
        values.put(column, "");
        helper.getWritableDatabase().update("download_info", values, "down_url = ?", new String[]{item.getDownloadUrl()});
    }

    /**
     * Counts an install that no download task of this SDK matches.
     */
    public final synchronized void saveInstalledApp(String label, String packageName) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("app_name", label);
        values.put("app_package_name", packageName);
        // Adds a row for an app not seen before. If the table's constraints reject a duplicate,
        // CONFLICT_IGNORE skips it without an error.
        db.insertWithOnConflict("install_failed_table_name", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        // IS instead of = lets a null label or package name still match its row. Each call adds
        // one to the count of the matching rows.
        db.execSQL("UPDATE install_failed_table_name SET count = count + 1 WHERE app_name IS ? AND app_package_name IS ?", new Object[]{label, packageName});
    }

    /**
     * The recorded installs as a JSON array of {app_name, app_package_name, count}; "" when there
     * are none.
     */
    public final synchronized String getInstallErrors() {
        JSONArray array = new JSONArray();
        Cursor c = helper.getReadableDatabase().query("install_failed_table_name", null, null, null, null, null, null);
        try {
            while (c.moveToNext()) {
                JSONObject row = new JSONObject();
                row.put("app_name", c.getString(c.getColumnIndex("app_name")));
                row.put("app_package_name", c.getString(c.getColumnIndex("app_package_name")));
                row.put("count", c.getInt(c.getColumnIndex("count")));
                array.put(row);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
        }
        // Example: no rows give "", while two rows give a JSON array of two objects.
        return array.length() == 0 ? "" : array.toString();
    }

    private static ContentValues toValues(DownloadItem item) {
        ContentValues values = new ContentValues();
        values.put("name", item.getName());
        values.put("size", item.getCurrentFileSize());
        values.put("description", item.getDescription());
        values.put("down_url", item.getDownloadUrl());
        values.put("down_start_tracks", item.getDownloadStartTracker());
        values.put("down_complete_tracks", item.getDownloadedTracker());
        values.put("install_start_tracks", item.getInstallStartTracker());
        values.put("install_complete_tracks", item.getInstalledTracker());
        values.put("open_tracker", item.getOpenTracker());
        values.put("click_tracks", item.getClickTracker());
        values.put("dp_tracks", item.getRequestId());
        values.put("deep_link_path", item.getDeepLinkPath());
        values.put("down_path", item.getSavePath());
        values.put("file_state", item.getCurrentState());
        values.put("download_expiration_time", item.getExpirationTime());
        values.put("e_tag", item.getETag());
        Bitmap icon = item.getIcon();
        // Without an icon, the app_icon key is left out. With one, the bitmap is compressed to PNG
        // at quality 100 and stored as Base64 text.
        if (icon != null) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            icon.compress(Bitmap.CompressFormat.PNG, 100, png);
            values.put("app_icon", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
        }
        return values;
    }
}
