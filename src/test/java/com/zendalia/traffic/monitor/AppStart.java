package com.zendalia.traffic.monitor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendalia.traffic.monitor.shadows.Device;
import com.zendalia.traffic.monitor.shadows.ShadowNetworkStatsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServers;

/**
 * The start: Robolectric plays Android. It makes MyApplication from the manifest, starts the
 * launcher activity and each activity the app itself starts, runs the main looper's timers, and
 * answers the app's own dialogs and permission requests as a user would tap them, until the main
 * screen shows its tabs. Each screen's activity and visible texts are printed and its picture is
 * written to target/screens/. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xxhdpi", shadows = {ShadowNetworkStatsManager.class, ShadowNetworkStatsManager.ShadowNetworkStats.class})
public class AppStart {

    final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private ShadowActivity.PermissionsRequest answered;
    private final Map<Activity, Integer> mostViews = new HashMap<>();
    private final Map<Activity, List<String>> shownTexts = new HashMap<>();

    @BeforeClass
    public static void servers() {
        StandInServers.start();
    }

    /** The phone: a few apps that used mobile data today. */
    static void phone(Application app) {
        Device.setUp(app);
        Device.installApp(app, "com.example.video", "Video", 10101, Color.RED, 180L << 20);
        Device.installApp(app, "com.example.maps", "Maps", 10102, Color.GREEN, 95L << 20);
        Device.installApp(app, "com.example.social", "Social", 10103, Color.BLUE, 60L << 20);
        Device.installApp(app, "com.example.music", "Music", 10104, Color.MAGENTA, 32L << 20);
        Device.installApp(app, "com.example.mail", "Mail", 10105, Color.CYAN, 12L << 20);
        Device.installApp(app, "com.example.news", "News", 10106, Color.YELLOW, 5L << 20);
        Device.installApp(app, "com.example.notes", "Notes", 10107, Color.GRAY, 1L << 20);
    }

    @Test
    public void start() throws Exception {
        toMain();
    }

    /** Runs the app from its launcher until the main screen shows its tabs; returns that screen. */
    public Activity toMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        phone(app);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo home = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(app, home.activityInfo.name);
        Activity top = launch(launcher);
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; ) {
            run(Duration.ofMillis(200));
            look(top);
            tapAgreeOnTheAppsDialog();
            answerPermissionRequest(app, top);
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next != null && app.getPackageName().equals(next.getComponent() == null ? null : next.getComponent().getPackageName())) {
                print(top);
                if (top.isFinishing()) {
                    screens.get(screens.size() - 1).pause().stop().destroy();
                }
                top = launch(next);
            } else if (next != null && "android.settings.USAGE_ACCESS_SETTINGS".equals(next.getAction())) {
                allowUsageAccess(app); // the user switches the app on in Settings and comes back
                screens.get(screens.size() - 1).pause().resume();
            }
            if (top instanceof com.zendalia.traffic.monitor.view.activity.MainActivity && mainShowsItsTabs(top)) {
                run(Duration.ofSeconds(5));
                look(top);
                print(top);
                return top;
            }
        }
        print(top);
        throw new AssertionError("the main screen did not show its tabs");
    }

    Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Runs the main looper's due work for this long of app time, giving background threads real time too. */
    public static void run(Duration time) throws InterruptedException {
        for (long step = 0; step < time.toMillis(); step += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** The first-run privacy dialog: the user agrees. */
    private static void tapAgreeOnTheAppsDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog instanceof com.zendalia.traffic.monitor.view.weight.PrivacyDialog) {
            dialog.findViewById(com.halo.data.R.id.tv_agree).performClick();
        }
    }

    /** A permission request: the user allows it in the system's prompt. */
    void answerPermissionRequest(Application app, Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) {
            return;
        }
        answered = request;
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // Delivered as the system does, so that the activity no longer counts the request as pending.
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer);
    }

    private static void allowUsageAccess(Application app) {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
    }

    private static boolean mainShowsItsTabs(Activity main) {
        com.google.android.material.tabs.TabLayout tabs = main.findViewById(com.halo.data.R.id.tablayout);
        return tabs != null && tabs.getTabCount() == 3;
    }

    /**
     * Keeps the screen's fullest look so far: its visible texts, and its picture in target/screens/.
     */
    void look(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        int views = texts(root, texts);
        if (views <= mostViews.getOrDefault(activity, 0)) {
            return;
        }
        mostViews.put(activity, views);
        shownTexts.put(activity, texts);
        File dir = new File("target/screens");
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Prints the screen's activity and the texts of its fullest look. */
    void print(Activity activity) {
        System.out.println("SCREEN " + activity.getClass().getName() + " " + shownTexts.get(activity));
    }

    /** Collects the visible texts under the view and counts its visible views. */
    private static int texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return 0;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        int views = 1;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views += texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return views;
    }
}
