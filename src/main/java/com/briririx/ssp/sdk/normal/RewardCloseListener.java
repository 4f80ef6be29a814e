package com.briririx.ssp.sdk.normal;

import ad.render.view.ConfirmDialog;

final class RewardCloseListener implements ConfirmDialog.ConfirmListener {

    private HlCustomView view;

    RewardCloseListener(HlCustomView hlCustomView) {
        view = hlCustomView;
    }

    @Override
    public final void onConfirm() {
        // mRewardVideoListener must be non-null. Confirming also reports tracker 2 and finishes
        // the activity.
        view.mRewardVideoListener.onAdClose();
        view.reportTracker(2);
        view.mContext.finish();
    }

    @Override
    public final void onCancel() {
    }
}
