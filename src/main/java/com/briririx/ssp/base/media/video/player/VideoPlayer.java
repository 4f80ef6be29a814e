package com.briririx.ssp.base.media.video.player;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the own SSP SDK's video player views.
 */
public abstract class VideoPlayer extends FrameLayout {

    public static final int STATE_NORMAL = 0;

    public int state = STATE_NORMAL;

    public VideoPlayer(Context context) {
        super(context);
    }

    /**
     * Playback ended or was stopped: the player goes back to its normal state.
     */
    public void onCompletion() {
        state = STATE_NORMAL;
    }
}
