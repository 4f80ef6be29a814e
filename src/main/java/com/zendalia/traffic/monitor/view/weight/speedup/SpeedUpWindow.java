/*
 * Shows a full-screen speed-up overlay through WindowManager and tracks its progress while
 * PackageCleaner works through a list of apps. getInstance builds one window from an inflated
 * view; show binds the list, adds or updates the overlay and starts cleaning; BoostCallback then
 * advances currentIndex and the texts per cleaned app until onAllCleaned. close removes the
 * overlay and clears the instance and the static WindowManager, so a later getInstance builds a
 * fresh window.
 */
package com.zendalia.traffic.monitor.view.weight.speedup;

import android.animation.Keyframe;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.utilslibrary.ActivityHolder;
import com.android.utilslibrary.AppContextHolder;
import com.halo.data.R;
import com.zendalia.traffic.monitor.MyApplication;
import com.zendalia.traffic.monitor.service.PackageCleaner;
import com.zendalia.traffic.monitor.utils.AppInfo;
import com.zendalia.traffic.monitor.utils.MonitorUtils;
import com.zendalia.traffic.monitor.view.activity.MainActivity;
import com.zendalia.traffic.monitor.view.activity.SpeedUpActivity;

import java.util.List;

public class SpeedUpWindow implements View.OnClickListener {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built window.
     */
    private static volatile SpeedUpWindow instance;
    private static WindowManager windowManager;
    /**
     * Starts true, becomes false in show and true again in close.
     */
    public static boolean isShowing = true;
    private View rootView;
    private LayoutParams layoutParams;
    boolean isBoosted = false;
    private TextView backView;
    private RecyclerView appRecyclerView;
    SpeedAppAdapter adapter;
    List<AppInfo> appList;
    TextView speedText;
    ImageView animationView;
    LottieAnimationView lottieView;
    private long lastBackClickTime;
    TextView exitTipsText;
    private LinearLayout container;
    private LayoutTransition layoutTransition;
    /**
     * Integer share of totalSpeed per app; 1000 over 3 apps gives 333, the remainder dropped.
     */
    private int speedPerApp;
    /**
     * Index of the next row awaiting a clean callback, which also equals the number of apps
     * cleaned so far.
     */
    int currentIndex;
    TextView tipsText;
    TextView boostText;
    private PackageCleaner.CleanCallback callback = new BoostCallback(this);
    int totalSpeed;

    /**
     * Order matters: bindViews must find container and lottieView before the layout transition,
     * animators and Lottie loop are set up on them.
     */
    public SpeedUpWindow(View view) {
        rootView = view;
        bindViews();
        windowManager = (WindowManager) AppContextHolder.getContext().getSystemService("window");
        layoutParams = createLayoutParams();
        isBoosted = false;
        setupLayoutTransition();
        setupAnimators();
        startLottie();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            if (isBoosted) {
                close();
                return;
            }
            // Before boosting finishes, a second press within 3 seconds is needed to close
            if (System.currentTimeMillis() - lastBackClickTime < 3000) {
                close();
            } else {
                // lastBackClickTime starts at 0, so the first press always lands here; the tip
                // shows and is hidden again 3 seconds later.
                exitTipsText.setVisibility(View.VISIBLE);
                lastBackClickTime = System.currentTimeMillis();
                MyApplication.getMyHanlder().postDelayed(new HideExitTipsTask(this), 3000);
            }
        }
    }

    /**
     * Starts cleaning only for a non-empty list; progress comes back through callback, which close
     * sets to null.
     */
    private void requestBoost() {
        if (appList != null && appList.size() > 0) {
            PackageCleaner.getInstance().startClean(appList, callback);
        }
    }

    /**
     * Cancels any running playback, then loops the animation forever (repeat count -1) and stops
     * it from taking clicks.
     */
    private void startLottie() {
        lottieView.cancelAnimation();
        lottieView.setRepeatCount(-1);
        lottieView.playAnimation();
        lottieView.setClickable(false);
    }

    private void setupLayoutTransition() {
        layoutTransition = new LayoutTransition();
        container.setLayoutTransition(layoutTransition);
    }

    private void bindViews() {
        backView = (TextView) rootView.findViewById(R.id.tv_back);
        appRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_apps);
        exitTipsText = (TextView) rootView.findViewById(R.id.tv_exit_tips);
        boostText = (TextView) rootView.findViewById(R.id.tv_boost);
        speedText = (TextView) rootView.findViewById(R.id.tv_speed);
        animationView = (ImageView) rootView.findViewById(R.id.animation_view);
        lottieView = (LottieAnimationView) rootView.findViewById(R.id.lottie_view);
        tipsText = (TextView) rootView.findViewById(R.id.tips);
        container = (LinearLayout) rootView.findViewById(R.id.ll_container);
        backView.setOnClickListener(this);
    }

    /**
     * Replaces the container's LayoutTransition animators: appearing children rotate in around Y
     * from 90 degrees, disappearing ones swing around X to 90 and back, and siblings shifted by an
     * add or removal animate their edges with a scaleX change, staggered 30 ms apart.
     */
    private void setupAnimators() {
        ObjectAnimator appearingAnimator = ObjectAnimator.ofFloat((Object) null, "rotationY", new float[]{90.0F, 0.0F});
        appearingAnimator.setDuration(layoutTransition.getDuration(2));
        layoutTransition.setAnimator(2, appearingAnimator);
        ObjectAnimator disappearingAnimator = ObjectAnimator.ofFloat((Object) null, "rotationX", new float[]{0.0F, 90.0F, 0.0F});
        disappearingAnimator.setDuration(layoutTransition.getDuration(3));
        layoutTransition.setAnimator(3, disappearingAnimator);
        layoutTransition.setStagger(LayoutTransition.CHANGE_APPEARING, 30L);
        layoutTransition.setStagger(LayoutTransition.CHANGE_DISAPPEARING, 30L);

        PropertyValuesHolder holder1 = PropertyValuesHolder.ofInt("left", new int[]{0, 1});
        PropertyValuesHolder holder2 = PropertyValuesHolder.ofInt("top", new int[]{0, 1});
        PropertyValuesHolder holder3 = PropertyValuesHolder.ofInt("right", new int[]{0, 1});
        PropertyValuesHolder holder4 = PropertyValuesHolder.ofInt("bottom", new int[]{0, 1});
        PropertyValuesHolder holder5 = PropertyValuesHolder.ofFloat("scaleX", new float[]{1.0F, 2.0F, 1.0F});
        // On add, siblings pulse scaleX 1 to 2 to 1; the listener restores 1 if the pulse stops
        // early.
        ObjectAnimator kAnim1 = ObjectAnimator.ofPropertyValuesHolder((Object) this, new PropertyValuesHolder[]{holder1, holder2, holder3, holder4, holder5});
        kAnim1.setDuration(layoutTransition.getDuration(0));
        kAnim1.addListener(new ScaleResetEndListener(this));
        layoutTransition.setAnimator(0, kAnim1);

        Keyframe keyframe1 = Keyframe.ofFloat(0.0F, 0.0F);
        Keyframe keyframe2 = Keyframe.ofFloat(0.5F, 2.0F);
        Keyframe keyframe3 = Keyframe.ofFloat(1.0F, 0.0F);
        // On removal, scaleX runs from 0 up to 2 at the midpoint and back to 0, so its listener
        // must reset it to 1.
        PropertyValuesHolder holder6 = PropertyValuesHolder.ofKeyframe("scaleX", new Keyframe[]{keyframe1, keyframe2, keyframe3});
        ObjectAnimator kAnim2 = ObjectAnimator.ofPropertyValuesHolder((Object) this, new PropertyValuesHolder[]{holder1, holder2, holder3, holder4, holder6});
        kAnim2.setDuration(layoutTransition.getDuration(1));
        kAnim2.addListener(new KeyframeScaleResetListener(this));
        layoutTransition.setAnimator(1, kAnim2);
    }

    /**
     * Called by BoostCallback after each clean. With totalSpeed 1000 over 4 apps, speedPerApp is
     * 250; after two cleans boostText gets the first part of formatTrafficKbMb(500) plus "KB/s",
     * and the countdown shows (4 - 2) * 0.5 = 1.0.
     */
    final void updateSpeedText() {
        String[] speedParts = MonitorUtils.formatTrafficKbMb(speedPerApp * currentIndex);
        boostText.setText(speedParts[0] + "KB/s");
        // Each remaining app accounts for half a second of countdown
        float remainingTime = (appList.size() - currentIndex) * 0.5F;
        tipsText.setText(String.format(AppContextHolder.getContext().getString(R.string.Countdown), "" + remainingTime));
    }

    /**
     * Resets the cleaner flag, finishes the speed-up activity, removes the overlay only if it is
     * still attached, then drops the callback, the singleton and the static WindowManager and
     * finishes MainActivity; an exception is printed and skips the remaining steps.
     */
    public void close() {
        try {
            PackageCleaner.cleaning = false;
            SpeedUpActivity.finishSpeedUpActivity();
            if (windowManager != null && rootView.isAttachedToWindow()) {
                windowManager.removeViewImmediate(rootView);
            }
            windowManager = null;
            callback = null;
            instance = null;
            ActivityHolder.finishActivity(MainActivity.class);
            isShowing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the first countdown at half a second per app, 4 apps giving 2.0, and attaches a
     * vertical adapter over this same list, so flags BoostCallback sets on its items show when
     * rows rebind.
     */
    private void bindAppList(List<AppInfo> apps) {
        appList = apps;
        tipsText.setText(String.format(AppContextHolder.getContext().getString(R.string.Countdown), "" + appList.size() * 0.5F));
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppContextHolder.getContext());
        layoutManager.setOrientation(1);
        appRecyclerView.setLayoutManager(layoutManager);
        adapter = new SpeedAppAdapter(R.layout.item_speed_up_popwindow, appList);
        appRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Does nothing once close has cleared windowManager. The list must be non-empty, since
     * speedPerApp divides by its size; an empty list throws ArithmeticException before the overlay
     * is added.
     */
    public void show(List<AppInfo> appList, int speed) {
        if (windowManager != null && layoutParams != null) {
            isShowing = false;
            bindAppList(appList);
            totalSpeed = speed;
            speedPerApp = speed / appList.size();
            try {
                windowManager.updateViewLayout(rootView, layoutParams);
            } catch (Exception e) {
                // Not attached yet, so add it instead
                windowManager.addView(rootView, layoutParams);
            }
            requestBoost();
        }
    }

    /**
     * The view is used only when an instance is built; later calls return the existing window and
     * ignore it until close clears instance.
     */
    public static SpeedUpWindow getInstance(View view) {
        if (instance == null) {
            synchronized (SpeedUpWindow.class) {
                if (instance == null) {
                    instance = new SpeedUpWindow(view);
                }
            }
        }
        return instance;
    }

    /**
     * Builds a full-screen overlay window; from Android O apps must use TYPE_APPLICATION_OVERLAY,
     * earlier versions take TYPE_SYSTEM_ALERT.
     */
    public static LayoutParams createLayoutParams() {
        LayoutParams params = new LayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = LayoutParams.TYPE_SYSTEM_ALERT;
        }
        params.format = 1;
        params.gravity = 0x800033;
        // FLAG_NOT_FOCUSABLE keeps key events such as the system back key away from the overlay,
        // leaving tv_back as its way to close.
        params.flags = LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                LayoutParams.FLAG_NOT_TOUCH_MODAL |
                LayoutParams.FLAG_NOT_FOCUSABLE;
        params.windowAnimations = R.style.SpeedAnimBottom;
        return params;
    }
}
