/*
 * Shared response envelope: error fields plus a subclass-typed payload through getData.
 */
package com.zendalia.traffic.monitor.model;

public abstract class CommonBean {
    public String error_msg;
    public int error_code;
    public long request_id;

    public abstract Object getData();
}
