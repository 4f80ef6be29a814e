/*
 * Open hook for the shared database. It turns on SQLite write-ahead logging.
 */
package com.zendalia.traffic.monitor.storage;

import com.zendalia.traffic.monitor.utils.Logger;

import org.xutils.DbManager;

class WalOpenListener implements DbManager.DbOpenListener {
    final DbManagerHolder ownerHolder;

    WalOpenListener(DbManagerHolder dbManagerHolder) {
        this.ownerHolder = dbManagerHolder;
    }

    @Override
    public void onDbOpened(DbManager dbManager) {
        Logger.log("fza", "onDbOpened");
        // WAL lets reads go on during writes.
        dbManager.getDatabase().enableWriteAheadLogging();
    }
}
