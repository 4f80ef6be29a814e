/*
 * Builds the report query string from AdConfig2 and the network type; text values are URL-encoded
 * as UTF-8, while the numeric net_type and the current ms timestamp go in as they are.
 */
package com.briririx.ssp.base.core.common;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.briririx.ssp.base.utils.NetworkUtils;

/**
 * Query parameters sent with every report, without a leading '&'.
 */
public final class CommonParams {

    /**
     * The throws clause comes from URLEncoder.encode with a named charset.
     */
    public static String getParams() throws UnsupportedEncodingException {
        return "app_id=" + URLEncoder.encode(AdConfig2.appId, "UTF-8")
                + "&svr=" + URLEncoder.encode(AdConfig2.svr, "UTF-8")
                + "&device_id=" + URLEncoder.encode(AdConfig2.getDeviceId(), "UTF-8")
                + "&os_version=" + URLEncoder.encode(AdConfig2.getOsVersion(), "UTF-8")
                + "&net_type=" + NetworkUtils.getNetworkType()
                + "&timestamp=" + System.currentTimeMillis();
    }
}
