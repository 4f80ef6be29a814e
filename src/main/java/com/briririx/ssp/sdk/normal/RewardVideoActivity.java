/*
 * Full-screen activity that plays the reward video held by HjRewardVideoManager. onCreate takes
 * the ad from the manager and finishes at once if the ad or its appMeta is missing. Otherwise it
 * locks the orientation from appMeta, fetches the listener and click controller, and starts
 * HlCustomView full screen with a RewardVideoCloseListener. The private end-card builders add
 * either an inflated native card or a WebView with a close icon to the root FrameLayout, wiring
 * exit, click and finish listeners to this activity. onDestroy clears the manager, tells the
 * listener onAdClose, and releases the players and the WebView.
 */
package com.briririx.ssp.sdk.normal;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ad.core.manager.AdSdkManager;
import ad.core.click.api.controller.AdController;
import app.ad.request.AdData;
import image.loader.ImageLoader;
import com.briririx.ssp.base.widget.video.player.ResUtils;
import com.briririx.ssp.base.widget.video.player.VideoPlayer;
import com.briririx.ssp.base.utils.HjRewardVideoManager;
import com.briririx.ssp.base.utils.Utils;
import com.briririx.ssp.base.utils.WebViewUtils;
import com.briririx.ssp.sdk.listener.RewardVideoListener;

public class RewardVideoActivity extends Activity {

    public static final String TAG = "RewardVideoActivity";

   AdData mAd;
   AdController mAdController;

    /**
     * Taken from HjRewardVideoManager after checkNull passes. It receives onAdClose when this
     * activity is destroyed.
     */
    RewardVideoListener mRewardVideoListener;
    /**
     * The back key does nothing until this is true; after that, back navigates or closes the
     * end-card WebView.
     */
    boolean videoClose;

    private  FrameLayout layout;

    private  String typeHtml="1";

    /**
     * Down time of the last handled key event, used to drop further callbacks that belong to the
     * same press.
     */
    private  long mDownTime;
    private WebView mWebView;

    /**
     * Returns true when the manager has no ad or the ad has no appMeta, telling the caller to
     * finish. Otherwise it stores the ad and locks the orientation: "1" means portrait and any
     * other value means landscape.
     */
    private boolean checkNull(){
        if (null == HjRewardVideoManager.getInstance().mAd || null == HjRewardVideoManager.getInstance().mAd.appMeta) {
            return true;
        }
        mAd =  HjRewardVideoManager.getInstance().mAd;
        if ("1".equals(mAd.appMeta.orientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        return false;
    }

    /**
     * Must run before any setContentView, since Android rejects requestWindowFeature once content
     * is set. It removes the title bar and sets the window full screen.
     */
    private  void initBar(){
        // 设置全屏
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private  void initEndCard(){
        if (null == mAd || null == mAd.appMeta) {
            return;
        }
        // TextUtils.equals against null is true only when typeHtml is null, which selects the HTML
        // card. Any non-null value selects the inflated card.
        if (TextUtils.equals(typeHtml,null)) {
            initEndcardHtml(mAd);
        }else{
            initEndCardUrl();
        }
    }

    /**
     * Inflates the portrait or landscape card layout by resource name and finds six views in it.
     * It fills them from appMeta and adds the card to the root layout bottom-aligned at full
     * screen width.
     */
    private void initEndCardUrl(){
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity= Gravity.BOTTOM;
        lp.width = ResUtils.getScreenWidth(this);
        View endCardView;
        ImageView icon;
        TextView adTitle;
        TextView adSub_title;
        TextView detailView;
        RelativeLayout rlLayout;
        ImageView ivClose;
        // Uses the same "1" test as checkNull, so the card matches the orientation locked in
        // onCreate.
        if ("1".equals(mAd.appMeta.orientation)) {
            endCardView = LayoutInflater.from(this).inflate(ResUtils.getId("hj_endcard_layout_por","layout"),null);
            icon = endCardView.findViewById(ResUtils.getId("hj_por_iv_icon","id"));
            adTitle = endCardView.findViewById(ResUtils.getId("hj_por_tv_title","id"));
            adSub_title = endCardView.findViewById(ResUtils.getId("hj_por_tv_sub_title","id"));
            detailView = endCardView.findViewById(ResUtils.getId("hj_por_tv_detail","id"));
            rlLayout = endCardView.findViewById(ResUtils.getId("hj_por_rl_layout","id"));
            ivClose = endCardView.findViewById(ResUtils.getId("hj_por_iv_close","id"));
        }else{
            endCardView = LayoutInflater.from(this).inflate(ResUtils.getId("hj_endcard_layout_lands","layout"),null);
            icon = endCardView.findViewById(ResUtils.getId("hj_lands_iv_icon","id"));
            adTitle = endCardView.findViewById(ResUtils.getId("hj_lands_tv_title","id"));
            adSub_title = endCardView.findViewById(ResUtils.getId("hj_lands_tv_sub_title","id"));
            detailView = endCardView.findViewById(ResUtils.getId("hj_lands_tv_detail","id"));
            rlLayout = endCardView.findViewById(ResUtils.getId("hj_lands_rl_layout","id"));
            ivClose = endCardView.findViewById(ResUtils.getId("hj_lands_iv_close","id"));
        }
        if (!TextUtils.isEmpty(mAd.appMeta.title)) {
            adTitle.setText(mAd.appMeta.title);
        }
        // A sub-title that is the literal text "null" is treated like an empty one and left unset.
        if (!TextUtils.isEmpty(mAd.appMeta.subTitle) && !"null".equals(mAd.appMeta.subTitle)) {
            adSub_title.setText(mAd.appMeta.subTitle);
        }
        if (!TextUtils.isEmpty(mAd.appMeta.iconUrl)) {
            ImageLoader.load(icon, mAd.appMeta.iconUrl);
        }
        // retryCount 2 switches the detail button to the download label, the same test as
        // NativeResponseImpl.isDownloadApp.
        if (mAd.retryCount == 2) {
            detailView.setText("立即下载");
        }

        if (!TextUtils.isEmpty(null)) {
            ImageLoader.load(rlLayout, (String) null);
        }


        // The close icon exits through RewardVideoExitListener and the detail button clicks
        // through RewardVideoClickListener; both hold this activity.
        ivClose.setOnClickListener(new RewardVideoExitListener(this));
        detailView.setOnClickListener(new RewardVideoClickListener(this));


        // initLayout must have run before this, because the card is added to the root layout that
        // initLayout creates.
        layout.addView(endCardView,lp);

    }

    /**
     * Fills the root layout with a WebView prepared by WebViewUtils for the ad. A close icon is
     * overlaid at the top end, 50 px in from each edge and sized by ResUtils.getCloseIconSize.
     */
    private void initEndcardHtml(AdData ad){
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // Kept in a field so the back key can navigate it and onDestroy can destroy it.
        mWebView = new WebView(this);
        WebViewUtils webViewUtils = new WebViewUtils();
        webViewUtils.initWebView(this,mWebView,ad);
        layout.addView(mWebView,layoutParams);
        ImageView endCrossPic = new ImageView(this);
        endCrossPic.setImageResource(ResUtils.getId("hj_video_close","drawable"));

        layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP | Gravity.END;
        layoutParams.rightMargin = 50;
        layoutParams.topMargin = 50;
        layoutParams.height  = ResUtils.getCloseIconSize(this);
        layoutParams.width  = ResUtils.getCloseIconSize(this);

        // Tapping the close icon goes through RewardVideoFinishListener.
        endCrossPic.setOnClickListener(new RewardVideoFinishListener(this));
        layout.addView(endCrossPic,layoutParams);

        if (!TextUtils.isEmpty(null)) {
            mWebView.loadData(null, "text/html; charset=UTF-8", null);
        }

    }

    /**
     * Builds the root view in code: a white FrameLayout at full width with bottom gravity, set as
     * the content. Navigation keys are then hidden.
     */
    private  void initLayout(){
        //需要自己new一个代替xml
        layout = new FrameLayout(this);
        layout.setBackgroundColor(Color.parseColor("#ffffff"));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        layout.setLayoutParams(layoutParams);
        setContentView(layout);

        Utils.hideNavKey(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 常亮屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Runs before the listener, window bars and controller are set up, so an activity with no
        // ad finishes having set only the keep-screen-on flag.
        if (checkNull()) {
            finish();
            return;
        }
        mRewardVideoListener = HjRewardVideoManager.getInstance().getListener();
        initBar();
        AdSdkManager.getInstance(this);
        // The SDK manager is obtained with this context before the click controller is created
        // from it.
        mAdController = AdSdkManager.createViewHandler(this);

        // 视频播放
        if (!TextUtils.isEmpty(mAd.appMeta.url)) {
            HlCustomView.startFullscreen(
                    RewardVideoActivity.this,
                    HlCustomView.class,
                    mAd.appMeta.url,
                    "",
                    mAd.appMeta.orientation,
                    new RewardVideoCloseListener(this));
        }
    }


    @Override
    protected void onDestroy() {
        // 置空，停止活动播放。
        super.onDestroy();
        // If onCreate finished early in checkNull, the listener was never fetched, so no onAdClose
        // is sent for that case.
        HjRewardVideoManager.getInstance().onDestroy();
        if (null != mRewardVideoListener) {
            mRewardVideoListener.onAdClose();
        }
        Utils.showNavKey(this);
        mAd = null;
        VideoPlayer.releaseAllVideos();

        // The WebView is destroyed and detached only while its parent is a ViewGroup. A WebView
        // without such a parent is left alone.
        if (null != mWebView) {
            ViewParent parent = mWebView.getParent();
            if (parent instanceof ViewGroup) {
                mWebView.removeAllViews();
                mWebView.destroy();
                ((ViewGroup) parent).removeView(mWebView);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeated callbacks of one held key share a down time, so only the first is handled and
        // the rest are consumed.
        if (mDownTime == event.getDownTime()) {
            return true;
        }
        mDownTime = event.getDownTime();
        // Back is always consumed. Before videoClose it does nothing. After it, the WebView goes
        // back a page if it can, otherwise the activity finishes. With no WebView, back does
        // nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (videoClose) {
                if (null != mWebView) {
                    //返回网页上一页
                     if(mWebView.canGoBack()) {
                           mWebView.goBack();
                         // 网页回退
                         return true;
                    } else {
                        finish();
                    }
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback and shows the navigation keys while the activity is in the background;
        // onResume reverses both.
        VideoPlayer.goOnPlayOnPause();
        Utils.showNavKey(this);
    }

    //当界面从不在focused状态（暂停）之后回到focused状态时调用改函数
    @Override
    protected void onResume() {
        super.onResume();
        VideoPlayer.goOnPlayOnResume();
        Utils.hideNavKey(this);
    }

}
