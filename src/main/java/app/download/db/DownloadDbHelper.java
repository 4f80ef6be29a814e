/*
 * Opens the download database at version 3 and creates two tables. download_info has one row per
 * download URL, holding the item's trackers, paths, state and ETag. The second table counts
 * install failures per app name and package name.
 */
package app.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 广告下载信息表
 */

public final class DownloadDbHelper extends SQLiteOpenHelper {

    DownloadDbHelper(Context context) {
        // Raising this version number makes the platform call onUpgrade below on existing
        // installs.
        super(context, "ssp_download_info.db", null, 3);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // down_url is the primary key, so a second row for the same URL conflicts, matching
        // DownloadItem equality by URL.
        db.execSQL("CREATE TABLE IF NOT EXISTS download_info ( name TEXT , size INTEGER , description TEXT , down_url TEXT , down_start_tracks TEXT , down_complete_tracks TEXT , install_start_tracks TEXT , install_complete_tracks TEXT , app_icon TEXT , app_version TEXT , reserve_1 TEXT , reserve_2 TEXT , open_tracker TEXT , click_tracks TEXT , dp_tracks TEXT , deep_link_path TEXT , down_path TEXT , file_state INTEGER , download_expiration_time INTEGER , start_time INTEGER , net_type INTEGER , e_tag TEXT ,PRIMARY KEY(down_url));");

        // count is 0 when omitted, and each row is keyed by the pair of name and package name.
        db.execSQL("CREATE TABLE IF NOT EXISTS install_failed_table_name ( app_name TEXT , app_package_name TEXT , count INTEGER DEFAULT 0 , PRIMARY KEY(app_name , app_package_name));");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops both tables and recreates them with the same schema, so every stored
        // download row and failure count is lost.
        db.execSQL("DROP TABLE IF EXISTS download_info");

        db.execSQL("DROP TABLE IF EXISTS install_failed_table_name");

        db.execSQL("CREATE TABLE IF NOT EXISTS download_info ( name TEXT , size INTEGER , description TEXT , down_url TEXT , down_start_tracks TEXT , down_complete_tracks TEXT , install_start_tracks TEXT , install_complete_tracks TEXT , app_icon TEXT , app_version TEXT , reserve_1 TEXT , reserve_2 TEXT , open_tracker TEXT , click_tracks TEXT , dp_tracks TEXT , deep_link_path TEXT , down_path TEXT , file_state INTEGER , download_expiration_time INTEGER , start_time INTEGER , net_type INTEGER , e_tag TEXT ,PRIMARY KEY(down_url));");

        db.execSQL("CREATE TABLE IF NOT EXISTS install_failed_table_name ( app_name TEXT , app_package_name TEXT , count INTEGER DEFAULT 0 , PRIMARY KEY(app_name , app_package_name));");
    }
}
