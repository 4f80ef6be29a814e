/*
 * xUtils ORM entity mapped to the user_info table, storing one report URL string per row under an
 * integer primary key.
 */
package com.zendalia.traffic.monitor.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "user_info")
public class ReportUserInfoBean {
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "report_url")
    private String reportUrl;

    public int getId() {
        return id;
    }

    /**
     * Named getUrl and setUrl, yet these read and write the reportUrl field mapped to report_url.
     */
    public String getUrl() {
        return reportUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public ReportUserInfoBean() {
    }

    public ReportUserInfoBean(String url) {
        super();
        this.reportUrl = url;
    }

}
