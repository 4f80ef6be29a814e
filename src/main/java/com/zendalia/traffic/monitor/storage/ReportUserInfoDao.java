/*
 * Stores ReportUserInfoBean rows in the shared database, lists their URLs and clears the whole
 * table. Exceptions are caught and printed in each method.
 */
package com.zendalia.traffic.monitor.storage;

import android.util.Log;

import com.zendalia.traffic.monitor.model.ReportUserInfoBean;
import com.zendalia.traffic.monitor.utils.Logger;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class ReportUserInfoDao {
    private List<ReportUserInfoBean> reports = null;
    private DbManager db = DbManagerHolder.getDb();
    private boolean deleted;
    boolean enabled = true;
    long lastQueryTime = 0;

    public void saveReport(ReportUserInfoBean reportUserInfoBean) {
        try {
            // An existing row is updated instead of duplicated.
            this.db.saveOrUpdate(reportUserInfoBean);
            Logger.log("fza", "立即上报:save succeed!");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Set<String> getAllUrls() {
        // Null when findAll returns null or the query throws, so a null check is needed before
        // use.
        Set<String> set = null;
        try {
            this.reports = this.db.selector(ReportUserInfoBean.class).findAll();
            if (this.reports != null) {
                set = new HashSet<>();
                for (ReportUserInfoBean bean : this.reports) {
                    // Duplicate URLs appear once in the set.
                    set.add(bean.getUrl());
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return set;
    }

    public boolean deleteAllReports() {
        try {
            // No condition is given, so every report row is removed.
            this.db.delete(ReportUserInfoBean.class);
            this.deleted = true;
            Log.e("fza", "delete success");
        } catch (Exception e) {
            this.deleted = false;
            e.printStackTrace();
        }
        // true only when the delete call returned without an exception.
        return this.deleted;
    }
}
