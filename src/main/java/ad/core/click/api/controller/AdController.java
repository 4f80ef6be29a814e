package ad.core.click.api.controller;

import android.content.Context;
import android.view.View;

import ad.core.click.api.listener.ClickAdListener;
import app.ad.listener.AdListener2;
import app.ad.listener.AdShowListener;
import app.ad.request.AdData;
import app.ad.request.RequestConfig;
import app.error.report.ErrorInfo;

/**
 * Requests, renders and tracks own-SSP ads for one ad view; AdSdkManager.createViewHandler makes
 * one.
 */
public interface AdController {

    void loadImage(View view, String url);

    /**
     * Handles a click on the ad: deep link, landing page, download or browser.
     */
    void trackClick(AdData ad);

    void setShowListener(AdShowListener listener);

    void setClickAdListener(ClickAdListener listener);

    void requestAd(RequestConfig config, ErrorInfo errorInfo, AdListener2 listener);

    /**
     * Sends the close trackers (type 2).
     */
    void reportClose(AdData ad);

    /**
     * Sends the trackers of one type: 0 show, 1 click, 2 close, 9 deep link, ...
     */
    void trackEvent(AdData ad, int type);

    AdInnerView createInnerView(Context context, int width, int height);
}
