/*
 * xUtils ORM entity for the saver_details table. Each row records a saved-traffic amount and an
 * IMSI string, keyed by a long id that the caller supplies.
 */
package com.zendalia.traffic.monitor.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "saver_details")
public class SaverTrafficDetails {
    /**
     * autoGen = false, so the id passed to the constructor or setTimeId is stored as the key
     * itself, and equal ids address the same row.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private long id;
    @Column(name = "saver_traffic")
    private long trafficNum;
    @Column(name = "imsi")
    private String imsi;

    public String getIsmi() {
        return imsi;
    }

    public long getTimeID() {
        return id;
    }

    public long getTrafficNum() {
        return trafficNum;
    }

    public void setIsmi(String imsi) {
        this.imsi = imsi;
    }

    public void setTimeId(long id) {
        this.id = id;
    }

    public void setTrafficNum(long trafficNum) {
        this.trafficNum = trafficNum;
    }

    public SaverTrafficDetails(long timeId, long trafficNum) {
        super();
        this.id = timeId;
        this.trafficNum = trafficNum;
    }

    public SaverTrafficDetails() {
    }
}
