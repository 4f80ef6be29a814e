/*
 * Plays a reward video ad full screen on top of VideoPlayer and lays an ad banner over it, built
 * from the ad data that HjRewardVideoManager holds. The player callbacks drive everything.
 * onStatePreparing loads mAd; onStatePlaying then builds the banner, applies the volume flag,
 * notifies the reward listener and starts the countdown. onProgress and the other state callbacks
 * send tracker URLs through reportTracker, and completion swaps the banner panels and signals the
 * close listener. Clicks on the volume, start, close and detail views all arrive at onClick, which
 * tells them apart by resource id. The close listener is static: startFullscreen sets it and
 * onCompletion clears it.
 */
package com.briririx.ssp.sdk.normal;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briririx.ssp.base.core.common.AdConfig2;
import com.briririx.ssp.base.utils.HjRewardVideoManager;
import com.briririx.ssp.base.utils.LogUtils;
import com.briririx.ssp.base.utils.Utils;
import com.briririx.ssp.base.widget.video.player.MediaManager;
import com.briririx.ssp.base.widget.video.player.ResUtils;
import com.briririx.ssp.base.widget.video.player.VideoDataSource;
import com.briririx.ssp.base.widget.video.player.VideoPlayer;
import com.briririx.ssp.sdk.listener.RewardVideoListener;
import com.ssp.sdk.R;
import ad.core.manager.AdSdkManager;
import ad.core.click.api.controller.AdController;
import ad.core.click.api.listener.ClickAdListener;
import ad.render.view.ConfirmDialog;
import image.loader.ImageLoader;
import app.ad.request.AdData;
import app.error.report.ErrorInfo;
import app.error.report.ErrorReporter;
import app.tracker.report.TrackerCache;

public class HlCustomView extends VideoPlayer
{

  //声音控制按钮
  ImageView mIvVolumn;
  //倒计时
  TextView mTvTime;
  /**
   * Close control; its click either finishes the Activity or asks for confirmation, depending on
   * videoClose.
   */
  TextView mTvClose;
  //充当进度的progressbar
  ProgressBar mProgressBar;
  //上下文
  Activity mContext;

  //点击事件控制
  AdController mAdController;
  //banner数据
  AdData mAd;
  //banner 的控件
  View bannerView;
  /**
   * The three banner panels found in initBanner; they stay null when no banner was built, which is
   * why the completion callbacks check all of them.
   */
  private RelativeLayout relative_small;
  private RelativeLayout relative_big;
  private RelativeLayout relative_center;

  /**
   * Starts true, so playing starts at full volume. onStatePlaying sets the volume from this flag,
   * and setvolume flips this flag and the player volume together.
   */
  private boolean isVolumn = true;

  /**
   * Set in onCompletion only when the static close listener was present; once true, the close
   * control finishes the Activity instead of showing the confirm dialog.
   */
  private boolean videoClose = false;

  /**
   * Keeps onAdShow to one call per view, even though onStatePlaying runs again on every resume.
   */
  private boolean isCallOnAdShow;

  /**
   * Receives click state changes from mAdController, which the constructor attaches it to.
   */
  private ClickAdListener mClickAdStateChangListener = new VideoStateListener(this);

  //banner 事件
  private void initBanner() {
    // No banner is built when the ad has no app metadata or an empty title; bannerView then stays
    // null, so onStatePlaying tries again on each later call.
    if (mAd.appMeta != null && !TextUtils.isEmpty(mAd.appMeta.title)) {
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
      //判断是横屏或是竖屏
      if (("1").equals(mAd.appMeta.orientation)) {

        // Orientation "1" picks the full-width layout, e.g. 1080 px wide on a 1080 px screen with
        // a 120 px bottom margin; any other value, null included, gives half width (540 px) and a
        // 60 px margin.
        bannerView = LayoutInflater.from(getContext()).inflate(ResUtils.getId("hj_banner_layout", "layout"), null);
        params.width = ResUtils.getScreenWidth(mContext);
        params.bottomMargin = 120;
      } else {

        bannerView = LayoutInflater.from(getContext()).inflate(ResUtils.getId("hj_banner_orien_layout", "layout"), null);
        params.width = ResUtils.getScreenWidth(mContext) / 2;
        params.bottomMargin = 60;
      }
      params.height = ViewGroup.LayoutParams.WRAP_CONTENT;


      relative_small = (RelativeLayout) bannerView.findViewById(ResUtils.getId("relative_small_banner", "id"));
      ImageView iconView = (ImageView) bannerView.findViewById(ResUtils.getId("hj_iv_icon", "id"));
      TextView titleView = (TextView) bannerView.findViewById(ResUtils.getId("hj_tv_title", "id"));
      TextView subTitleView = (TextView) bannerView.findViewById(ResUtils.getId("hj_tv_sub_title", "id"));
      TextView smalltextView = (TextView) bannerView.findViewById(ResUtils.getId("hj_tv_detail", "id"));
      // The three detail texts share this view as their click listener, and onClick sends them to
      // onclickDetail.
      smalltextView.setOnClickListener( this);



      //竖屏
     relative_big = (RelativeLayout) bannerView.findViewById(ResUtils.getId("relative_big_banner", "id"));
      ImageView iconPorView = (ImageView) bannerView.findViewById(ResUtils.getId("hj_por_iv_icon", "id"));
      TextView titlePorView = (TextView) bannerView.findViewById(ResUtils.getId("hj_por_tv_title", "id"));
      TextView subtitlePorView = (TextView) bannerView.findViewById(ResUtils.getId("hj_por_tv_sub_title", "id"));
      TextView textPorView = (TextView) bannerView.findViewById(ResUtils.getId("hj_por_tv_detail", "id"));
      textPorView.setOnClickListener( this);

      //中间
      relative_center = (RelativeLayout) bannerView.findViewById(ResUtils.getId("relative_center_banner", "id"));
      TextView textCenterView = (TextView) bannerView.findViewById(ResUtils.getId("hj_tv_sub_detail", "id"));
      textCenterView.setOnClickListener( this);


      //设置数据
      if (!TextUtils.isEmpty(mAd.appMeta.title)) {
        titleView.setText(mAd.appMeta.title);
        titlePorView.setText(mAd.appMeta.title);

      }
      if (!TextUtils.isEmpty(mAd.appMeta.subTitle)) {
        subTitleView.setText(mAd.appMeta.subTitle);
        subtitlePorView.setText(mAd.appMeta.subTitle);

      }
      if (!TextUtils.isEmpty(mAd.appMeta.iconUrl)) {
        ImageLoader.load(iconView, mAd.appMeta.iconUrl);
        ImageLoader.load(iconPorView, mAd.appMeta.iconUrl);

      }
      // With retryCount 2 the small panel starts visible and the portrait button gets its download
      // label; completion later swaps it for the big panel.
      if (mAd.retryCount == 2) {
        relative_small.setVisibility(View.VISIBLE);
        textPorView.setText("立即下载");
      }

      addView(bannerView, params);
    }

  }


  public HlCustomView(Context context) {
    super(context);
    // The context must be an Activity, since it is cast directly and later used for finish() and
    // runOnUiThread.
    mContext = (Activity) context;
    //点击事件处理者初始化
    AdSdkManager.getInstance(mContext);
    mAdController = AdSdkManager.createViewHandler(mContext);
    mAdController.setClickAdListener(mClickAdStateChangListener);


    // Views are resolved by resource name through ResUtils, and onClick compares clicked ids
    // against the same lookups.
    mIvVolumn = (ImageView) findViewById(ResUtils.getId("hj_iv_volume", "id"));
    mProgressBar = (ProgressBar) findViewById(ResUtils.getId("hj_progress", "id"));
    mTvTime = (TextView) findViewById(ResUtils.getId("tv_time", "id"));
    mTvClose = (TextView) findViewById(ResUtils.getId("tv_close", "id"));
    mIvVolumn.setOnClickListener(this);
    mTvClose.setOnClickListener(this);

    // The reward listener is the one HmRewardVideoAd.loadAd registered with the manager; it is
    // read once here, so a later loadAd does not change this view's copy.
    mRewardVideoListener = HjRewardVideoManager.getInstance().getListener();

  }

  //视频关闭或是游戏结束后的回调
  RewardVideoListener mRewardVideoListener;

  //回调事件
  @Override
  public void onAutoCompletion() {
    LogUtils.e("fza" + "onAutoCompletion");
    //统计视频播放结束事件
    reportTracker(33);
    // Both completion trackers are sent before the banner panels change and before the reward
    // listener hears onPlayEnd.
    reportTracker(34);
    // The panels exist only after initBanner built the banner, so all three are checked;
    // retryCount 2 swaps small for big, and any other value reveals the centre panel.
    if (mAd != null && relative_small != null && relative_big != null && relative_center != null) {
      if (mAd.retryCount == 2) {
        relative_small.setVisibility(View.GONE);
        relative_big.setVisibility(View.VISIBLE);
      } else {
        relative_center.setVisibility(View.VISIBLE);
      }
    }

    if (null != mRewardVideoListener) {
      // 回调到游戏任务
      mRewardVideoListener.onPlayEnd();
    }
    super.onAutoCompletion();



  }

  @Override
  public void onCompletion() {

    LogUtils.e("fza" + "onCompletion:  mVideoStateChangeListener" + (mVideoStateChangeListener == null));
    // videoClose becomes true only if startFullscreen registered a listener; without one, the
    // close control keeps showing the confirm dialog.
    if (mVideoStateChangeListener != null) {
      mVideoStateChangeListener.videoClose();
      videoClose = true;
    }

    if (mAd != null && relative_small != null && relative_big != null && relative_center != null) {
      if (mAd.retryCount == 2) {
        relative_small.setVisibility(View.GONE);
        relative_big.setVisibility(View.VISIBLE);
      } else {
        relative_center.setVisibility(View.VISIBLE);
      }
    }


    super.onCompletion();
    // Clearing the static listener after super means any later completion does not fire videoClose
    // again until startFullscreen sets a new listener.
    mVideoStateChangeListener = null;

  }

  @Override
  public void onStatePlaying() {

    LogUtils.e("fza" + "onStatePlaying: ");



    // super runs first; the banner is then built only once, because bannerView stays set after a
    // successful initBanner.
    super.onStatePlaying();
    //如果banner为空，重新创建banner
    if (bannerView == null) {
      initBanner();
    }

    // The volume is reapplied from isVolumn on every play or resume, so a mute chosen earlier
    // survives a pause.
    MediaManager.getInstance().mediaPlayer.setVolume(isVolumn ? 1.0f : 0f, isVolumn ? 1.0f : 0f);

    if (null != mRewardVideoListener&&!isCallOnAdShow) {
      mRewardVideoListener.onAdShow();

      isCallOnAdShow = true;
    }
    //统计视频播放
    reportTracker(0);
    //统计曝光
    reportTracker(23);
    //隐藏缓冲进度条
    mProgressBar.setVisibility(View.GONE);
    // Each entry starts a new countdown from mAd.appMeta, which onStatePreparing loaded.
    startCountDown();
  }

  /**
   * Left empty, so calls to reset progress and time have no effect in this view.
   */
  @Override
  public void resetProgressAndTime() {
  }
  @Override
  public void onStateError(int what, int extra) {
    String msg="激励视频播放失败:onStateError  what:" + what + " extra:" + extra;
    LogUtils.e("fza"+msg);
    // The error is reported with a null slot id and the global app id. onCompletion then runs
    // before the reward listener hears onError, so the close listener and banner swap come first.
    ErrorInfo errorInfo=new ErrorInfo();
    errorInfo.adSlotId=null;
    errorInfo.appId=AdConfig2.appId;
    ErrorReporter.getInstance().reportError(errorInfo,-13,msg);
    onCompletion();
    if (null != mRewardVideoListener) {
      // 回调到游戏任务
      mRewardVideoListener.onError(1026, msg);
    }
    super.onStateError(what, extra);
  }

  /**
   * volume 静音
   */
  private void setvolume(View view) {
    // Flips the player volume, the tracker (16 on mute, 17 on unmute), the icon and the flag
    // together; the caller must pass the ImageView, since it is cast.
    if (isVolumn) {
      MediaManager.getInstance().mediaPlayer.setVolume(0, 0);
      reportTracker(16);
      ((ImageView) view).setImageResource(ResUtils.getId("hj_mute", "drawable"));
      isVolumn = false;
    } else {
      MediaManager.getInstance().mediaPlayer.setVolume(1, 1);

      reportTracker(17);
      ((ImageView) view).setImageResource(ResUtils.getId("hj_unmute", "drawable"));
      isVolumn = true;
    }

  }

  //统计url
  final void reportTracker(final int code) 
  {
    try
    {
      // Without ad data nothing is sent. The code's entry is removed from mAd.trackUrls after
      // sending, and an exception while tracking is printed rather than escaping into the player
      // callback.
      if (null != mAd) {
        //统一的上传接口
        TrackerCache.getInstance().sendUrls(mAd.getUrls(code));
        //移除已经上报的code
        mAd.trackUrls.remove(code);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //关闭弹框
  private void showTipsDialog() {

    // Asks for confirmation before closing while the video has not completed; RewardCloseListener
    // handles the answer.
    ConfirmDialog confirmDialog = new ConfirmDialog(mContext, R.style.dialog);
    confirmDialog.setConfirmListener(new RewardCloseListener(this));
    confirmDialog.show();
  }

  /**
   * 点击事件
   */
  @Override
  public void onClick(View view) 
  {

    int viewId = view.getId();
    if (viewId == ResUtils.getId("hj_iv_volume", "id"))
    {
      setvolume(view);
    } else if (viewId == ResUtils.getId("hj_iv_start", "id")) 
    {
      // Nothing happens without a current source. State 6 is the value onStateAutoComplete sets,
      // so a start click after completion replays the video. State 5 resumes and reruns
      // onStatePlaying, which sends trackers 0 and 23 again and starts another countdown.
      if (!jzDataSource.sources.isEmpty() && jzDataSource.getCurrentSource() != null) 
      {
        if (currentState == 0) 
        {
          startVideo();
          onEvent(0);
        } 
        else if (currentState == 3) 
        {
          onEvent(3);
          Log.d("RewardVideo:JZVD", "pauseVideo [" + hashCode() + "] ");
          MediaManager.pause();
        } 
        else if (currentState == 5) 
        {
          onEvent(4);
          MediaManager.resume();
          onStatePlaying();
        } 
        else if (currentState == 6) 
        {
          onEvent(2);
          startVideo();
        }
      }

    } else if (viewId == ResUtils.getId("tv_close", "id")) 
    {
      //关闭
      //视频关闭，退出并回传数据（onAdClose 由 RewardVideoActivity.onDestroy 回传）
      if (videoClose) {
        mContext.finish();
      } else {
        // Before completion has reached the close listener, closing goes through the confirm
        // dialog.
        showTipsDialog();
      }

    } else if (viewId == ResUtils.getId("hj_tv_detail", "id")
      || viewId == ResUtils.getId("hj_por_tv_detail", "id")
      || viewId == ResUtils.getId("hj_tv_sub_detail", "id")) {
      onclickDetail();
    }
  }

  private void onclickDetail() {
    // Needs both the controller and ad data; the click work runs as RewardClickTask on the
    // Activity's UI thread, also when it comes from onTouch.
    if (mAdController != null && mAd != null) 
    {
      if (mContext != null)
      {
        mContext.runOnUiThread(new RewardClickTask(HlCustomView.this));
      }
    }

  }

  @Override
  public void onProgress(int progress, long position, long duration) {
    // Ranges instead of exact percentages let a skipped value still count, and the flags on mAd
    // keep each quarter report to one send. At 26 with isProgress25Reported false, code 24 is sent
    // and the flag set, so 27 matches no branch. Progress 0 and progress 99 or more have no flag
    // and report on every such call.
    if (!(this.mAd == null)) {
      if (progress == 0) {
        //视频第一次播放，统计reportTracker
        reportTracker(18);
      } else if (!mAd.isProgress25Reported && progress > 22 && progress < 28) {
        //已经播放25%
        mAd.isProgress25Reported = true;
        reportTracker(24);
      } else if (!mAd.isMuted && progress > 47 && progress < 53) {
        mAd.isMuted = true;
        //已经播放50%
        reportTracker(25);
      } else if (!mAd.isFullScreen && progress > 72 && progress < 78) {
        mAd.isFullScreen = true;
        //已经播放75%
        reportTracker(32);
      } else if (progress >= 99) {
        //已经播放100%
        reportTracker(21);
      }

    }
  }

  @Override
  public void setBufferProgress(int bufferProgress) {
  }

  @Override
  public void onStatePause() {
    LogUtils.e("fza" + "onStatePause: ");
    //派发暂停消息
    reportTracker(20);
    super.onStatePause();
  }

  @Override
  public void setUp(VideoDataSource jzDataSource, int screen) {
    super.setUp(jzDataSource, screen);
  }

  @Override
  public void onStatePreparing() {
    LogUtils.e("fza" + "onStatePreparing: ");
    // mAd is loaded from the manager before super runs; initBanner, startCountDown and the
    // trackers all read it.
    mAd = HjRewardVideoManager.getInstance().mAd;
    super.onStatePreparing();
  }

  /**
   * 播放完成状态
   */
  @Override
  public void onStateAutoComplete() {
    // Sets the state that the start-button branch treats as replay and stops progress updates;
    // super is not called.
    currentState = 6;
    cancelProgressTimer();
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {

    // Only the release ends in a detail click, and returning false leaves the event unconsumed.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      Utils.getScreenSize(true);
      event.getY();

      onclickDetail();
    }
    return false;
  }

  /**
   * 倒计时动画
   */
  private void startCountDown() {
    // An empty countdown value starts no timer; otherwise the seconds are parsed as an integer,
    // e.g. "15" gives a 15000 ms CustomViewCountDownTimer.
    String seconds = mAd.appMeta.countdownSeconds;
    if (TextUtils.isEmpty(seconds)) {
      return;
    }
    new CustomViewCountDownTimer(this, Integer.parseInt(seconds) * 1000).start();

  }

  @Override
  public int getLayoutId() {
    return ResUtils.getId("hj_custom_video", "layout");
  }

  //普通速播界面
  public static void startFullscreen(Context context, Class _class, String appid, String slotid, String url, VideoStateChangeListener videoStateChangeListener) {
    // The listener is static, so all instances share it and each call replaces it; it is stored
    // before the player starts, so the new view's onCompletion finds it.
    mVideoStateChangeListener = videoStateChangeListener;
    VideoPlayer.startFullscreen(context, _class,  new VideoDataSource
      (appid,  slotid), url);


  }

  public interface VideoStateChangeListener {
    void videoClose();
  }

  private static VideoStateChangeListener mVideoStateChangeListener;



  /**
   * 释放资源
   */
  private void onDestroy() {
    mAd = null;

  }
}
