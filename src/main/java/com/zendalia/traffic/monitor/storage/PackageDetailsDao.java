/*
 * Reads and writes PackageDetails rows in the shared database. Each method catches its own
 * exceptions, printing them instead of passing them on.
 */
package com.zendalia.traffic.monitor.storage;

import android.util.Log;

import com.zendalia.traffic.monitor.model.PackageDetails;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class PackageDetailsDao {
    private List<PackageDetails> packages = null;
    private DbManager db = DbManagerHolder.getDb();
    private boolean deleted;
    boolean enabled = true;
    long lastQueryTime = 0;

    public void savePackage(PackageDetails packageDetails) {
        try {
            // saveOrUpdate writes a new row or updates an existing one, keyed by the bean's mapped
            // id.
            this.db.saveOrUpdate(packageDetails);
            Log.e("fza", "save succeed!");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Set<String> getAllPackageNames() {
        // Stays null when findAll returns null or the query throws. Callers must handle null as
        // well as an empty set.
        Set<String> set = null;
        try {
            // The field is overwritten by every call and holds the rows from the latest query.
            this.packages = this.db.selector(PackageDetails.class).findAll();
            if (this.packages != null) {
                set = new HashSet<>();
                for (PackageDetails details : this.packages) {
                    // Rows sharing a package name collapse into one entry.
                    set.add(details.getPackageName());
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return set;
    }

    public boolean deletePackage(String packageName) {
        try {
            // Removes every row whose package_name equals the argument. A name with no rows still
            // counts as success.
            this.db.delete(PackageDetails.class, WhereBuilder.b("package_name", "=", packageName));
            this.deleted = true;
            Log.e("fza", "delete success");
        } catch (Exception e) {
            this.deleted = false;
            e.printStackTrace();
        }
        // The result is also kept in the field, so it shows the outcome of the latest delete.
        return this.deleted;
    }
}
