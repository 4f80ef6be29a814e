package com.zendalia.traffic.monitor.service;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.zendalia.traffic.monitor.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Accessibility 清理应用程序
 */

public class CleanAppService2 extends AccessibilityService {


    private static final CharSequence SETTINGS_PACKAGE = "com.android.settings";
    private static final CharSequence SETTINGS_DETAILS_CLASS = "com.android.settings.applications.InstalledAppDetailsTop";
    private static final CharSequence ALERT_DIALOG_CLASS = "android.app.AlertDialog";

    private boolean flag = false;


    /**
     * Variant that finds the buttons by view id instead of by text. Back is pressed after every
     * Settings window it handles.
     */
    private void clickConfirm(AccessibilityEvent event) {
        try {
            Logger.log("tmlog", "classname:" + event.getClassName());
            AccessibilityNodeInfo nodeInfo = event.getSource();
            // With no source node nothing can be searched, so it only goes back.
            if (nodeInfo == null) {
                performGlobalAction(GLOBAL_ACTION_BACK);
                return;
            }
            List<AccessibilityNodeInfo> eolist = new ArrayList<>();
            if (SETTINGS_DETAILS_CLASS.equals(event.getClassName())) {

                // right_button is tried first, then force_stop_button, to cover both ids for the
                // force-stop button.
                List<AccessibilityNodeInfo> fobtnlist = nodeInfo.findAccessibilityNodeInfosByViewId("com.android" +
                        ".settings:id/right_button");
                Logger.log("tmlog", "1111111");
                if (fobtnlist == null || fobtnlist.size() == 0) {
                    fobtnlist = nodeInfo.findAccessibilityNodeInfosByViewId("com.android.settings:id/force_stop_button");
                    Logger.log("tmlog", "222222");
                }


                for (int i = 0; i < fobtnlist.size(); i++) {
                    AccessibilityNodeInfo node = fobtnlist.get(i);
                    if (node.getClassName().equals("android.widget.Button")) {
                        Logger.log("tmlog", "33333");
                        // A disabled button produces a Back press instead of a click.
                        if (node.isEnabled()) {
                            Logger.log("tmlog", "444444");
                            node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                            break;
                        } else {
                            performGlobalAction(GLOBAL_ACTION_BACK);
                            node.recycle();
                            return;
                        }
                    }
                }
            }
            //如果存在alertdialog框
            if (ALERT_DIALOG_CLASS.equals(event.getClassName())) {
                Logger.log("tmlog", "55555");
                // android:id/button1 is the positive button of an AlertDialog.
                List<AccessibilityNodeInfo> btnlist = nodeInfo.findAccessibilityNodeInfosByViewId("android:id/button1");
                Logger.log("tmlog", "6666666");

                for (int i = 0; i < btnlist.size(); i++) {
                    AccessibilityNodeInfo node = btnlist.get(i);
                    if (node.getClassName().equals("android.widget.Button")) {
                        Logger.log("tmlog", "77777777");

                        if (node.isEnabled()) {
                            Logger.log("tmlog", "99999999");

                            node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                            break;
                        } else {
                            performGlobalAction(GLOBAL_ACTION_BACK);
                            node.recycle();
                        }
                    }
                }

            }
            Logger.log("tmlog", "10101010");
            // Reached after a click as well, so every handled window ends with Back.
            performGlobalAction(GLOBAL_ACTION_BACK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        Logger.log("tmlog", "--------" + event.getPackageName() + " " + (event == null) + "   " + (event.getSource() == null));

        if (!PackageCleaner.cleaning) return;
        if (event == null || event.getSource() == null) {
            Logger.log("tmlog", "20202020");
            return;
        }
        Logger.log("tmlog", "00000000" + event.getPackageName());

        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED && event.getPackageName().equals(SETTINGS_PACKAGE)) {
            clickConfirm(event);
        }

    }

    @Override
    public void onInterrupt() {

    }
}
