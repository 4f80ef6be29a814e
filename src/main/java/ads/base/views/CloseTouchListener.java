/*
 * Turns touches on the ad view into either a click or a close. ACTION_DOWN stores the press point
 * in owner.mAd, and ACTION_UP stores the release point and decides what the gesture means.
 */
package ads.base.views;

import android.view.MotionEvent;
import android.view.View;

import com.briririx.ssp.base.utils.LogUtils;

final class CloseTouchListener implements View.OnTouchListener {

    private AbstractAd.AdView host;

    CloseTouchListener(AbstractAd.AdView adView) {
        this.host = adView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                host.owner.mAd.upX = event.getX();
                host.owner.mAd.upY = event.getY();
                // In clickMode 2 the first release anywhere is tracked as a click and the mode
                // drops to 1, so later releases go through the close-area test instead.
                if (host.owner.mAd.clickMode == 2) {
                    host.owner.mAd.clickMode = 1;
                    host.owner.mAdController.trackClick(host.owner.mAd);
                    return true;
                } else {
                    if (host.closeArea == null) {
                        return false;
                    }
                    // Coordinates are truncated to int. A close needs both the press and the
                    // release inside closeArea, so pressing inside and dragging out does nothing.
                    int downX = (int) host.owner.mAd.downX;
                    int downY = (int) host.owner.mAd.downY;
                    if (host.closeArea.contains(downX, downY)) {
                        int upX = (int) host.owner.mAd.upX;
                        int upY = (int) host.owner.mAd.upY;
                        if (host.closeArea.contains(upX, upY)) {
                            LogUtils.i("点击了关闭按钮,canClose:" + host.owner.mAdInfo.canClose);
                            if (host.owner.mAdInfo.canClose) {
                                host.owner.closeView(2);
                                host.owner.mAdController.reportClose(host.owner.mAd);
                            }
                            // The touch is consumed even when canClose is false, so the tap is not
                            // passed on to other listeners.
                            return true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                host.owner.mAd.downX = event.getX();
                host.owner.mAd.downY = event.getY();
                break;
        }
        return false;
    }
}
