/*
 * Feeds CleanAppService a window-state event for Settings' app details screen and checks what the
 * service clicks and which global actions it performs. The screen is a real Dialog whose only
 * content is a Force stop button. The outcome depends on the static flags PackageCleaner.cleaning
 * and CleanAppService.finishPending, which each test sets before sending the event.
 */
package com.zendalia.traffic.monitor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityRecord;

/** The service's clicks on Settings' App info screen. */
@RunWith(RobolectricTestRunner.class)
public class CleanAppServiceTest {

    /** The event Settings gives when its window shows; the source is the window's node tree as the service reads it. */
    public static AccessibilityEvent windowShown(String className, Dialog window) {
        // Idles the main looper so the dialog's window is laid out before its node tree is read.
        shadowOf(Looper.getMainLooper()).idle();
        View root = window.getWindow().getDecorView();
        AccessibilityNodeInfo.obtain().setQueryFromAppProcessEnabled(root, true); // Robolectric serves the real tree from here on
        // The root node is made queryable from the app process and then sealed, as nodes coming
        // from the system are, because AccessibilityNodeInfo only allows child lookups on a sealed
        // node.
        AccessibilityNodeInfo node = root.createAccessibilityNodeInfo();
        node.setQueryFromAppProcessEnabled(root, true);
        node.setSealed(true);
        // The package and class name tell the service which Settings screen is showing; the source
        // node is set through the shadow because no view raised the event.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.android.settings");
        event.setClassName(className);
        ((ShadowAccessibilityRecord) Shadow.extract(event)).setSourceNode(node);
        return event;
    }

    /** Settings' App info screen with its Force stop button. */
    private static Dialog appInfo(Activity activity, Button forceStop) {
        // The label is the button's only identifying property in the node tree, since no id is
        // set.
        forceStop.setText("Force stop");
        Dialog details = new Dialog(activity);
        details.setContentView(forceStop);
        details.show();
        return details;
    }

    @Test
    public void appInfoIsLeftAloneUnlessABoostRuns() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CleanAppService service = Robolectric.setupService(CleanAppService.class);
        List<View> clicked = new ArrayList<>();
        Button forceStop = new Button(activity);
        // Each click the service performs on the button adds the button to clicked.
        forceStop.setOnClickListener(clicked::add);
        // With cleaning false, the service neither clicks the button nor performs any global
        // action.
        PackageCleaner.cleaning = false;
        service.onAccessibilityEvent(windowShown("com.android.settings.applications.InstalledAppDetailsTop", appInfo(activity, forceStop)));
        assertEquals(List.of(), clicked);
        assertEquals(List.of(), shadowOf(service).getGlobalActionsPerformed());
    }

    @Test
    public void anAlreadyStoppedAppIsLeftWithBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CleanAppService service = Robolectric.setupService(CleanAppService.class);
        List<View> clicked = new ArrayList<>();
        Button forceStop = new Button(activity);
        forceStop.setOnClickListener(clicked::add);
        // A disabled Force stop button is the state of an app that is already stopped.
        forceStop.setEnabled(false);
        PackageCleaner.cleaning = true;
        // finishPending starts false, so the assertion below shows that the service set it while
        // pressing Back once instead of clicking.
        CleanAppService.finishPending = false;
        service.onAccessibilityEvent(windowShown("com.android.settings.applications.InstalledAppDetailsTop", appInfo(activity, forceStop)));
        assertEquals(List.of(), clicked);
        assertEquals(List.of(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());
        assertTrue(CleanAppService.finishPending);
    }
}
