package com.briririx.ssp.base.widget.video.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.briririx.ssp.base.utils.LogUtils;

/**
 * Base of the own SSP's video player views, on MediaManager's MediaPlayer; one plays at a time.
 * It inflates getLayoutId() over the video (its "hj_iv_start" view and the video itself are
 * clicked through onClick, the video also touched through onTouch), goes through the states below
 * and reports the progress every 300 ms while playing.
 */
public abstract class VideoPlayer extends FrameLayout implements View.OnClickListener, View.OnTouchListener {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSE = 5;
    public static final int STATE_AUTO_COMPLETE = 6;
    public static final int STATE_ERROR = 7;
    public static final int SCREEN_FULLSCREEN = 1;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The player the MediaPlayer plays for.
     */
    static VideoPlayer current;
    /**
     * Set when goOnPlayOnPause paused the playing video, so goOnPlayOnResume goes on with it.
     */
    private static boolean pausedByHost;

    public int currentState = STATE_NORMAL;
    public int screen;
    public VideoDataSource jzDataSource;
    private final FrameLayout surfaceContainer;
    private final Runnable progressTask = new ProgressTask();

    public VideoPlayer(Context context) {
        super(context);
        surfaceContainer = new FrameLayout(context);
        surfaceContainer.setOnClickListener(this);
        surfaceContainer.setOnTouchListener(this);
        addView(surfaceContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        View start = findViewById(ResUtils.getId("hj_iv_start", "id"));
        if (start != null) {
            start.setOnClickListener(this);
        }
    }

    /**
     * Shows a new player of class _class over the whole activity ("1": portrait, else landscape)
     * and plays the data source in it.
     */
    public static void startFullscreen(Context context, Class _class, VideoDataSource dataSource, String orientation) {
        Activity activity = (Activity) context;
        activity.setRequestedOrientation("1".equals(orientation) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        try {
            VideoPlayer player = (VideoPlayer) _class.getConstructor(Context.class).newInstance(context);
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            player.setUp(dataSource, SCREEN_FULLSCREEN);
            player.startVideo();
        } catch (Exception e) {
            LogUtils.e("全屏播放失败 : " + LogUtils.getThrowable(e));
        }
    }

    /**
     * The host went to the background: a playing video pauses.
     */
    public static void goOnPlayOnPause() {
        if (current != null && current.currentState == STATE_PLAYING) {
            MediaManager.pause();
            pausedByHost = true;
        }
    }

    /**
     * The host came back: a video goOnPlayOnPause paused plays on.
     */
    public static void goOnPlayOnResume() {
        if (current != null && pausedByHost && current.currentState == STATE_PAUSE) {
            MediaManager.resume();
            current.onStatePlaying();
        }
        pausedByHost = false;
    }

    /**
     * Stops the playing video, without the player's own callbacks.
     */
    public static void releaseAllVideos() {
        if (current != null) {
            current.stop();
        }
    }

    public abstract int getLayoutId();

    public void setUp(VideoDataSource dataSource, int screen) {
        jzDataSource = dataSource;
        this.screen = screen;
        currentState = STATE_NORMAL;
    }

    public void startVideo() {
        releaseAllVideos();
        current = this;
        TextureView textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(MediaManager.getInstance());
        surfaceContainer.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        onStatePreparing();
        MediaManager.getInstance().prepare(String.valueOf(jzDataSource.getCurrentSource()));
    }

    /**
     * A user action on the player: 0 start, 2 replay, 3 pause, 4 resume.
     */
    public void onEvent(int type) {
        LogUtils.d("VideoPlayer onEvent : " + type);
    }

    public void onStatePreparing() {
        currentState = STATE_PREPARING;
        resetProgressAndTime();
    }

    public void onStatePlaying() {
        currentState = STATE_PLAYING;
        cancelProgressTimer();
        handler.post(progressTask);
    }

    public void onStatePause() {
        currentState = STATE_PAUSE;
        cancelProgressTimer();
    }

    public void onStateError(int what, int extra) {
        currentState = STATE_ERROR;
        cancelProgressTimer();
    }

    public void onStateAutoComplete() {
        currentState = STATE_AUTO_COMPLETE;
        cancelProgressTimer();
    }

    /**
     * The video played to its end: the progress reaches 100.
     */
    public void onAutoCompletion() {
        long duration = MediaManager.getInstance().mediaPlayer.getDuration();
        onProgress(100, duration, duration);
        onStateAutoComplete();
    }

    /**
     * Playback is over or given up: the player goes back to its normal state.
     */
    public void onCompletion() {
        stop();
    }

    public void resetProgressAndTime() {
    }

    /**
     * progress in percent, position and duration in ms.
     */
    public void onProgress(int progress, long position, long duration) {
    }

    public void setBufferProgress(int bufferProgress) {
    }

    public void cancelProgressTimer() {
        handler.removeCallbacks(progressTask);
    }

    private void stop() {
        cancelProgressTimer();
        currentState = STATE_NORMAL;
        surfaceContainer.removeAllViews();
        if (current == this) {
            current = null;
            MediaManager.getInstance().release();
        }
    }

    private final class ProgressTask implements Runnable {
        @Override
        public void run() {
            if (currentState != STATE_PLAYING) return;
            long position = MediaManager.getInstance().mediaPlayer.getCurrentPosition();
            long duration = MediaManager.getInstance().mediaPlayer.getDuration();
            onProgress(duration > 0 ? (int) (position * 100 / duration) : 0, position, duration);
            handler.postDelayed(this, 300);
        }
    }
}
