package com.zendalia.traffic.monitor.service;

import android.accessibilityservice.AccessibilityService;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.android.utilslibrary.AppContextHolder;
import com.android.utilslibrary.SpHelper;
import com.halo.data.R;
import com.zendalia.traffic.monitor.utils.Logger;

import java.util.List;
import java.util.Locale;

/**
 * While PackageCleaner.cleaning is set, this service clicks the force-stop button on the Settings
 * app-details screen, then the confirmation in the following dialog, then presses Back.
 */
public class CleanAppService extends AccessibilityService {

    /**
     * Set once a stop sequence is done. The next event clears PackageCleaner.cleaning and presses
     * Back.
     */
    public static boolean finishPending = false;

    private static final CharSequence SETTINGS_PACKAGE = "com.android.settings";
    private static final CharSequence SETTINGS_DETAILS_CLASS = "com.android.settings.applications.InstalledAppDetailsTop";
    private static final CharSequence ALERT_DIALOG_CLASS = "android.app.AlertDialog";
    private static final CharSequence BUTTON_CLASS = "android.widget.Button";

    private boolean detailsOpened;

    private String forceStopText;// 停止
    private String dialogOkText;// 确定


    @TargetApi(16)
    private void clickByText(AccessibilityEvent event, String[] texts, boolean isFinished) {
        try {
            for (String text : texts) {
                // Matches nodes whose text contains the string, ignoring case.
                List<AccessibilityNodeInfo> list = event.getSource().findAccessibilityNodeInfosByText(text);
                if (list == null || list.size() == 0) continue;
                for (AccessibilityNodeInfo node : list) {
                    if (node.getClassName().equals(BUTTON_CLASS) && node.isClickable() && node
                            .isEnabled()) {
                        Logger.log("tmlog", "找到文字了,点击名字是:" + node.getText().toString());
                        node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                        return;
                    }
                }
            }
            if (isFinished) {
                finishPending = true;
                performGlobalAction(GLOBAL_ACTION_BACK);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadButtonLabels() {
        try {
            // Reads the labels from the Settings app's own resources, so matching follows the
            // device language and the wording of that build.
            Context settingsContext = createPackageContext("com.android.settings", Context
                    .CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);

            Resources res = settingsContext.getResources();
            // If the name is missing, getIdentifier returns 0 and getString throws. The catch then
            // leaves both labels unchanged.
            int identifier = res.getIdentifier("com.android.settings:string/dlg_ok", "string", "com.android.settings");
            String dialogOk = settingsContext.getString(identifier);
            int identifier2 = res.getIdentifier("com.android.settings:string/force_stop", "string", "com.android.settings");
            String forceStop = settingsContext.getString(identifier2);
            // Cached so refreshButtonLabels can reuse the labels until the language changes.
            SpHelper.getInstance().putString("force_stop_button", forceStop);
            SpHelper.getInstance().putString("dlg_ok", dialogOk);
            this.forceStopText = forceStop;
            this.dialogOkText = dialogOk;
            Logger.log("tmlog", "dialogOk:" + dialogOk + "   forceStopText:" + forceStop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        try {
            if (!PackageCleaner.cleaning) return;
            if (event == null || event.getSource() == null) return;
            // This does not return, so the current event is still handled below with cleaning now
            // false.
            if (finishPending) {
                Logger.log("tmlog", "finish()");
                PackageCleaner.cleaning = false;
                performGlobalAction(GLOBAL_ACTION_BACK);
            }

            refreshButtonLabels();

            if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED && event.getPackageName().equals(SETTINGS_PACKAGE)) {
                CharSequence className = event.getClassName();
                if (className.equals(SETTINGS_DETAILS_CLASS)) {
                    // If either label is empty, this app's own strings are matched instead.
                    // Otherwise only the cached force-stop label is used.
                    clickByText(event, TextUtils.isEmpty(forceStopText) || TextUtils.isEmpty(dialogOkText) ? new String[]{AppContextHolder.getContext().getResources()
                            .getString(R.string.stop), AppContextHolder.getContext().getResources()
                            .getString(R.string.finish)} : new String[]{SpHelper.getInstance().getString("force_stop_button")}, true);
                    Logger.log("tmlog", "\"停止\"  点击完毕:");
                    detailsOpened = true;
                }
                // The dialog is handled only after the details screen was seen, so other dialogs
                // in Settings are ignored.
                if (detailsOpened && className.equals(ALERT_DIALOG_CLASS)) {
                    //检测到弹窗，点击确定
                    clickByText(event,TextUtils.isEmpty(forceStopText) || TextUtils.isEmpty(dialogOkText) ? new String[]{AppContextHolder.getContext().getResources()
                            .getString(R.string.stop), AppContextHolder.getContext().getResources()
                            .getString(R.string.finish), AppContextHolder.getContext().getResources()
                            .getString(R.string.ok)} : new String[]{SpHelper.getInstance().getString("force_stop_button"), SpHelper.getInstance().getString("dlg_ok")}, false);
                    Logger.log("tmlog", " \"确定\"  点击完毕:");
                    performGlobalAction(GLOBAL_ACTION_BACK);
                    detailsOpened = false;
                    finishPending = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInterrupt() {

    }

    /**
     * 刷新停止按钮和确定按钮，多语种处理
     */

    public void refreshButtonLabels() {
        Locale locale = AppContextHolder.getContext().getResources().getConfiguration().locale;
        String  language = locale.getLanguage();
        //语言发生变化
        if (!language.equals(SpHelper.getInstance().getString("current_language"))) {
            loadButtonLabels();
            SpHelper.getInstance().putString("current_language", language);
        } else {
            this.forceStopText = SpHelper.getInstance().getString("force_stop_button");
            this.dialogOkText = SpHelper.getInstance().getString("dlg_ok");

        }
    }
}
