/*
 * Callbacks for one ad request: its start, an error with a message and code, or the ads that were
 * reached.
 */
package app.ad.listener;

import java.util.List;

import app.ad.request.AdData;

/**
 * Result of one ad request.
 */
public interface AdListener2 {

    void onStart();

    void onAdError(String msg, int code);

    void onAdReach(AdData ad);

    void onNativeAdReach(List<AdData> ads);

    void onFloatAdReach(List<AdData> ads);
}
