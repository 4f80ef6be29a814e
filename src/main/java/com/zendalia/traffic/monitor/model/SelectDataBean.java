/*
 * Selection state for one page; data starts empty rather than null.
 */
package com.zendalia.traffic.monitor.model;

public class SelectDataBean {
    public int currentPage;                       //当前在哪一页
    public String data = "";                        //该页选中的数据
}
