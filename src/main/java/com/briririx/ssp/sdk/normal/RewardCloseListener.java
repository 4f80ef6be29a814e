package com.briririx.ssp.sdk.normal;

import ad.render.view.ConfirmDialog;

final class RewardCloseListener implements ConfirmDialog.ConfirmListener {

    private HlCustomView view;

    RewardCloseListener(HlCustomView hlCustomView) {
        view = hlCustomView;
    }

    @Override
    public final void onConfirm() {
        // Confirming reports tracker 2 and finishes the activity, whose onDestroy tells the
        // listener onAdClose.
        view.reportTracker(2);
        view.mContext.finish();
    }

    @Override
    public final void onCancel() {
    }
}
