package com.briririx.ssp.base.widget.video.player;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import com.briririx.ssp.base.utils.LogUtils;

/**
 * The one MediaPlayer the video players share. It shows on the TextureView of the playing player
 * and hands the MediaPlayer's events to that player.
 */
public class MediaManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, TextureView.SurfaceTextureListener {
    private static MediaManager instance;

    public final MediaPlayer mediaPlayer = new MediaPlayer();

    private Surface surface;

    private MediaManager() {
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
    }

    public static synchronized MediaManager getInstance() {
        if (instance == null) {
            instance = new MediaManager();
        }
        return instance;
    }

    /**
     * Pauses the video; its player goes to the pause state.
     */
    public static void pause() {
        if (getInstance().mediaPlayer.isPlaying()) {
            getInstance().mediaPlayer.pause();
        }
        if (VideoPlayer.current != null) {
            VideoPlayer.current.onStatePause();
        }
    }

    /**
     * Plays the paused video on; its player calls onStatePlaying itself.
     */
    public static void resume() {
        getInstance().mediaPlayer.start();
    }

    /**
     * Starts loading url; the player plays it as soon as it is prepared.
     */
    void prepare(String url) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtils.e("视频加载失败 : " + url + " " + e);
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    /**
     * Stops playing; the MediaPlayer is kept for the next video.
     */
    void release() {
        mediaPlayer.reset();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        if (VideoPlayer.current != null) {
            VideoPlayer.current.onStatePlaying();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (VideoPlayer.current != null) {
            VideoPlayer.current.onAutoCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (VideoPlayer.current != null) {
            VideoPlayer.current.onStateError(what, extra);
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (VideoPlayer.current != null) {
            VideoPlayer.current.setBufferProgress(percent);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        Surface old = surface;
        surface = new Surface(texture);
        mediaPlayer.setSurface(surface);
        if (old != null) {
            old.release();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
