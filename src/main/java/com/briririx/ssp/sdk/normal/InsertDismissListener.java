/*
 * Handles dismissal of the insert ad's dialog by logging it and calling closeView with code 2,
 * whatever caused the dismissal.
 */
package com.briririx.ssp.sdk.normal;

import android.content.DialogInterface;

import com.briririx.ssp.base.utils.LogUtils;

final class InsertDismissListener implements DialogInterface.OnDismissListener {

    private HmInsertAd ad;

    InsertDismissListener(HmInsertAd hmInsertAd) {
        this.ad = hmInsertAd;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        LogUtils.i("InsertAd adDialog onDismiss ");
        ad.closeView(2);
    }
}
