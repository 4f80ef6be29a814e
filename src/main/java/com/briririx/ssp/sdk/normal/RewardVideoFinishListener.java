/*
 * Click handler that calls finish on the given reward video activity when its view is tapped.
 */
package com.briririx.ssp.sdk.normal;

import android.view.View;

final class RewardVideoFinishListener implements View.OnClickListener {

    private RewardVideoActivity activity;

    RewardVideoFinishListener(RewardVideoActivity details) {
        activity = details;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
