/*
 * Marker interface with no methods, implemented here by GdtInterstitialAd.
 */
package ad.callback;

public interface AdHandle {
}
