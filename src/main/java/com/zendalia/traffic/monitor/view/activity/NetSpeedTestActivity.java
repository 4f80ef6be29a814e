/*
 * Runs a download speed test and shows the result on a dashboard. Tapping the test button resets
 * the countdown and peak speed, then starts two things: a one-second timer task, and a download on
 * a background thread with its own Looper whose listener receives the speed readings. updateSpeed
 * converts each reading to KB/s to track the peak and moves the needle at ten units per MB/s.
 * showMaxSpeed prints the peak and points the needle at it. A banner ad is placed in a container
 * when the views are created and released on destroy.
 */
package com.zendalia.traffic.monitor.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.utilslibrary.StatusBarHelper;
import com.halo.data.R;
import com.ralvedor.sdk.HlBannerAd;
import com.zendalia.traffic.monitor.base.BaseActivity;
import com.zendalia.traffic.monitor.utils.Constants;
import com.zendalia.traffic.monitor.view.weight.DashboardView;
import com.tools.speedlib.SpeedManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Timer;

public class NetSpeedTestActivity extends BaseActivity implements View.OnClickListener {
	public final static String TAG = "NetSpeedTestActivity";

    TextView testButton;
    /**
     * Peak speed of the current run in KB/s; reset to 0 whenever a test starts.
     */
    float maxSpeed;

    private DashboardView dashboard;
    private TextView speedText;
    /**
     * Seconds left in the running test; reset to 15 whenever a test starts.
     */
    int countdown = 15;
    boolean testing = false;

    private HlBannerAd bannerAd;
    FrameLayout bannerContainer;

    @Override
    public int setLayoutId() {
        return R.layout.activity_netspeed;
    }

    final void startDownloadTest() {
        final String url = "http://cdn.example/download/speedtest.apk";
        new Thread(() -> {
            // prepare gives the worker thread a message queue for the speed library. loop then
            // blocks, so the thread stays alive until that looper is quit.
            Looper.prepare();
            SpeedManager.Builder aBuilder = new SpeedManager.Builder();
            aBuilder.setNetDelayListener(host -> {

            });
            aBuilder.setSpeedListener(new SpeedListener(NetSpeedTestActivity.this));
            aBuilder.setUrl(url);

            aBuilder.setSpeedCount(6);

            // Timeout in milliseconds: 30 * 1000 = 30000.
            aBuilder.setSpeedTimeOut(30 * 1000L);

            SpeedManager aWorker = aBuilder.builder();

            aWorker.startSpeed();

            Looper.loop();
        }).start();
    }
    private void startCountdown() {
        // Stops a second tap from starting another timer and download thread while one is already
        // running.
        testButton.setClickable(false);

        final Timer timer = new Timer();
        // Fires immediately and then every 1000 ms; the timer itself is handed to the task along
        // with the activity.
        timer.schedule(new CountdownTask(this, timer), 0, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();

                break;
            case R.id.tv_test:
                // Reset before anything starts, so a new run does not inherit the previous peak or
                // remaining time.
                countdown = 15;
                maxSpeed = 0;
                testButton.setText("测速中("  + countdown +")秒");

                startCountdown();
                startDownloadTest();

                break;
            default:
                break;
        }
    }

    @Override
    public void onViewsCreated(View root, Bundle savedInstanceState, Intent intent) {
        disableSwipeBack();

        TextView titleView = root.findViewById(R.id.tv_back);
        titleView.setOnClickListener(this);
        speedText = root.findViewById(R.id.tx_down);
        testButton = root.findViewById(R.id.tv_test);
        dashboard = root.findViewById(R.id.dashboardView);
        bannerContainer = root.findViewById(R.id.bannerContainer);
        testButton.setOnClickListener(this);

        titleView.setText("流量测速器");

        loadBannerAd();
    }

    // 最高速度按 KB/S 记录，表盘按每 MB/S 10 格显示
    final void updateSpeed(String result,String result1) {
        // parseFloat throws NumberFormatException on non-numeric text. For example, 512 KB/S gives
        // a peak candidate of 512 and a needle of 512/1024*10 = 5, while 2.5 MB/S gives 2560 and
        // 25. Any other unit leaves trueSpeed at 0, so the peak is unchanged and the needle takes
        // the raw number.
        float currentSpeed = Float.parseFloat(result);
        float trueSpeed = 0;
        if (result1.equals("KB/S")) {
            trueSpeed = currentSpeed;
            currentSpeed = currentSpeed / 1024.0f * 10.0f;
        } else if (result1.equals("MB/S")) {
            trueSpeed = currentSpeed * 1024;
            currentSpeed = currentSpeed * 10;
        }
        if (maxSpeed < trueSpeed) {
            maxSpeed = trueSpeed;
        }

        Log.e("fffff", "==result==" + result + "===result1===" + result1);
        Log.e("fffff", "==current==" + currentSpeed);
        // The cast truncates, so 5.9 shows as 5.
        dashboard.setPercent((int) currentSpeed);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad only if it was created, and nulls it so a repeated call does nothing.
        if (bannerAd != null) {
            bannerAd.release();
            bannerAd = null;
        }
    }

    private void disableSwipeBack() {
        StatusBarHelper.apply(this);
        StatusBarHelper.setStatusBarMode(1);
        getSwipeBackLayout().setEnableGesture(false);
    }

    private void loadBannerAd() {
        bannerAd = new HlBannerAd(this, Constants.codeFirst, new AdListener2(this));
        // The ad view is attached, centred, only when loadAd reports success; otherwise the
        // container stays empty.
        if (bannerAd.loadAd()) {
            final FrameLayout adView = bannerAd.getAdView();
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            bannerContainer.addView(adView,layoutParams);

        }
    }

    final void showMaxSpeed() {
        Log.e("fffff", "==setLastSpeed==" + maxSpeed);
        // Below 1024 KB/s the peak is shown in KB/s, otherwise in MB/s: 2560 prints 2.5MB/S. Float
        // concatenation shows whole values with a decimal, as in 512.0KB/S.
        if (maxSpeed < 1024) {
            speedText.setText(maxSpeed + "KB/S");
        } else {
            speedText.setText(maxSpeed/1024 + "MB/S");
        }

        // Same scale as updateSpeed: 2560 KB/s becomes 25.
        dashboard.setPercent(toPercent(maxSpeed / 1024 * 10));
    }

    private int toPercent(float percent) {
        // US symbols make the decimal point always a period, so parseFloat can read the text back.
        // Rounding happens to two places and the int cast then truncates: 24.996 formats as 25.00
        // and returns 25.
        DecimalFormat decimalFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        String p = decimalFormat.format(percent);
        return (int) Float.parseFloat(p);
    }
}
