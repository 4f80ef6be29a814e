/*
 * Click handler that finishes the reward video activity it was given, closing that screen.
 */
package com.briririx.ssp.sdk.normal;

import android.view.View;

final class RewardVideoExitListener implements View.OnClickListener {

    private RewardVideoActivity activity;

    RewardVideoExitListener(RewardVideoActivity details) {
        activity = details;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
