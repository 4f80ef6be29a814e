/*
 * Carries the inputs for RequestBuilder.build. The constructor takes placementId before appName,
 * and appName is package-private, so it is read only within this package.
 */
package app.ad.request;

import com.briririx.ssp.base.core.common.ConstantPool;

public final class RequestConfig {
    String appName;
    public String appId;
    public int intArray[];
    public String placementId;
    public ConstantPool.AdType adConfig;

    public RequestConfig(String appId, String placementId, String appName, ConstantPool.AdType adConfig) {
        this.appId = appId;
        this.placementId = placementId;
        this.appName = appName;
        this.adConfig = adConfig;
    }
}
