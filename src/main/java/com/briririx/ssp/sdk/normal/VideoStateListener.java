/*
 * Pauses video playback when the click-ad state is 1 and resumes it when the state is 2. Every
 * other state leaves playback unchanged.
 */
package com.briririx.ssp.sdk.normal;

import ad.core.click.api.listener.ClickAdListener;
import com.briririx.ssp.base.widget.video.player.VideoPlayer;

final class VideoStateListener implements ClickAdListener {

    private HlCustomView view;

    VideoStateListener(HlCustomView hlCustomView) {
        view = hlCustomView;
    }

    @Override
    public final void onClickAdStateChang(int state) {
        if (1 != state) {
            if (2 == state) {
                VideoPlayer.goOnPlayOnResume();
            }
        } else {
            VideoPlayer.goOnPlayOnPause();
        }
    }
}
