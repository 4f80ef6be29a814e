/*
 * xUtils ORM entity mapped to the details table, storing a package name under an integer id
 * column.
 */
package com.zendalia.traffic.monitor.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "details")
public class PackageDetails {
    /**
     * Primary key. autoGen is left at its default here, whereas SaverTrafficDetails turns it off
     * to supply its own ids.
     */
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "package_name")
    private String packageName;

    public int getPackageID() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageId(int id) {
        this.id = id;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public PackageDetails() {
    }

    public PackageDetails(String packageName) {
        super();
        this.packageName = packageName;
    }

}
