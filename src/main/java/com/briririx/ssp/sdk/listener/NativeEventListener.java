package com.briririx.ssp.sdk.listener;

/**
 * Show event of a native ad of the own SSP.
 */
public interface NativeEventListener {

    void onAdShow();
}
