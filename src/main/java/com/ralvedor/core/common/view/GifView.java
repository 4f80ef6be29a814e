package com.ralvedor.core.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

/**
 * An ImageView that also plays GIF bytes. setGifImage decodes the whole GIF before the first frame
 * is drawn, then loops it scaled to the display size; a static image set through ImageView shows
 * as usual while no GIF is playing.
 */
public class GifView extends ImageView {

    /**
     * WAIT_FINISH: show the GIF only once all of it is decoded.
     */
    public enum PlayMode {
        WAIT_FINISH
    }

    private PlayMode playMode = PlayMode.WAIT_FINISH;
    private Movie movie;
    private long startTime;
    private int displayWidth;
    private int displayHeight;

    public GifView(Context context) {
        super(context);
        // Movie draws only on a software canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void setPlayMode(PlayMode playMode) {
        this.playMode = playMode;
    }

    /**
     * Size the GIF is drawn at; 0 means the view's own size.
     */
    public void setDisplaySize(int width, int height) {
        this.displayWidth = width;
        this.displayHeight = height;
    }

    /**
     * Starts playing the bytes from the first frame; bytes that are not a GIF play nothing.
     */
    public void setGifImage(byte[] gifBytes) {
        movie = gifBytes == null ? null : Movie.decodeByteArray(gifBytes, 0, gifBytes.length);
        startTime = 0;
        invalidate();
    }

    public void stopGif() {
        movie = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Movie current = movie;
        if (current == null || current.width() <= 0 || current.height() <= 0) {
            super.onDraw(canvas);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = now;
        }
        int duration = current.duration();
        current.setTime(duration > 0 ? (int) ((now - startTime) % duration) : 0);
        int width = displayWidth > 0 ? displayWidth : getWidth();
        int height = displayHeight > 0 ? displayHeight : getHeight();
        canvas.save();
        canvas.scale((float) width / current.width(), (float) height / current.height());
        current.draw(canvas, 0, 0);
        canvas.restore();
        // The next frame is drawn on the next pass.
        invalidate();
    }
}
