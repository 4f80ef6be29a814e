package com.briririx.ssp.base.net.http.model;

/**
 * 请求数据：地址，以及需要以 Host 头发送的域名
 */
public final class ResUtils {
    public String url;
    public String dnsUrl;
}
