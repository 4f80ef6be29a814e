/*
 * A lazily created singleton over ssp_report.db at version 1. onCreate makes the three cache
 * tables, and openDatabase and closeDatabase share one writable handle counted by openCount.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.briririx.ssp.base.utils.Utils;

/**
 * 上报缓存库：崩溃日志、错误日志和发送失败的监播地址。
 * openDatabase 与 closeDatabase 成对调用，最后一个使用者关闭时才真正关闭数据库。
 */
public final class DbHelper extends SQLiteOpenHelper {

    private static DbHelper instance;
    private SQLiteDatabase database;
    private int openCount;

    private DbHelper(Context context) {
        super(context, "ssp_report.db", null, 1);
    }

    /**
     * Synchronized so that concurrent first calls build only one helper, which uses the context
     * from Utils.getContext().
     */
    public static synchronized DbHelper getInstance() {
        if (instance == null) {
            instance = new DbHelper(Utils.getContext());
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS exception_cache ( _id INTEGER PRIMARY KEY AUTOINCREMENT , exception_msg TEXT );");
        db.execSQL("CREATE TABLE IF NOT EXISTS error_cache ( _id INTEGER PRIMARY KEY AUTOINCREMENT , error_msg TEXT );");
        db.execSQL("CREATE TABLE IF NOT EXISTS trackers ( _id INTEGER PRIMARY KEY AUTOINCREMENT , url TEXT , last_request_time INTEGER );");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public final synchronized SQLiteDatabase openDatabase() {
        // Only the first opener fetches the handle, and later openers get the same object.
        // Example: open, open, close leaves it open; the second close closes it.
        if (openCount++ == 0) {
            database = getWritableDatabase();
        }
        return database;
    }

    public final synchronized void closeDatabase() {
        // A close without a matching open is ignored, so the count never drops below zero.
        if (openCount > 0 && --openCount == 0) {
            database.close();
        }
    }
}
