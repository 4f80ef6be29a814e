/*
 * Upgrade listener for package.db.
 */
package com.zendalia.traffic.monitor.storage;

import org.xutils.DbManager;

class EmptyUpgradeListener implements DbManager.DbUpgradeListener {
    final DbManagerHolder ownerHolder;

    EmptyUpgradeListener(DbManagerHolder dbManagerHolder) {
        this.ownerHolder = dbManagerHolder;
    }

    /**
     * Does nothing, so a version change runs no migration.
     */
    @Override
    public void onUpgrade(DbManager dbManager, int oldVersion, int newVersion) {
    }
}
