/*
 * Lazily opens one shared xUtils database, package.db at version 1, with write-ahead logging
 * turned on when it is opened and with no upgrade steps. getDb uses double-checked locking on a
 * volatile static.
 */
package com.zendalia.traffic.monitor.storage;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DbManagerHolder {
    private static volatile DbManager db = null;
    private final String dbName;
    private final int dbVersion;
    private DbManager.DaoConfig daoConfig;

    private DbManagerHolder() {
        dbName = "package.db";
        dbVersion = 1;
        daoConfig = new DbManager.DaoConfig().setDbName("package.db").setDbVersion(1)
                .setDbOpenListener(new WalOpenListener(this))
                .setDbUpgradeListener(new EmptyUpgradeListener(this));
        try {
            // The constructor writes the static field. If opening fails, it stays null and the
            // next getDb call tries again.
            db = x.getDb(daoConfig);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static DbManager getDb() {
        if (db == null) {
            // The lock is the DbManager class object, so creation runs once even when several
            // threads call getDb.
            synchronized (DbManager.class) {
                if (db == null) {
                    new DbManagerHolder();
                }
            }
        }
        return db;
    }
}
