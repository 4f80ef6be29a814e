/*
 * Handles the reply of an update check as a JSON string. It shows BaseActivity's update dialog
 * when the reply's version_code is above 1301, and stores today's start time so automatic checks
 * don't repeat the dialog that day. The showResult flag decides whether "no update" and errors are
 * shown as toasts.
 */
package com.zendalia.traffic.monitor.base;

import android.widget.Toast;

import com.android.utilslibrary.AppContextHolder;
import com.android.utilslibrary.SpHelper;
import com.halo.data.R;
import com.zendalia.traffic.monitor.utils.ActionFlagStore;
import com.zendalia.traffic.monitor.utils.stats.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateCheckCallback implements ActionFlagStore.StringResultCallback {
    final boolean showResult;
    final BaseActivity activity;

    UpdateCheckCallback(BaseActivity baseActivity, boolean showResult) {
        this.activity = baseActivity;
        this.showResult = showResult;
    }

    // Automatic checks show the update dialog at most once a day
    @Override
    public void onSuccess(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            int optInt = jSONObject.optInt("version_code");
            String optString = jSONObject.optString("version_name");
            // True when the stored "today" value equals today's start, meaning the dialog was
            // already shown today.
            boolean z = TimeUtils.getTodayZeroTime() == SpHelper.getInstance().getLong("today");
            // optInt yields 0 when version_code is missing, so a reply without it counts as no
            // update.
            if (optInt > 1301) {
                if (this.showResult) {
                    // Manual checks also store the date. An automatic check later the same day
                    // then stays silent.
                    SpHelper.getInstance().putLong("today", TimeUtils.getTodayZeroTime());
                    this.activity.showUpdateDialog(optString, jSONObject.optString("changelog"));
                } else if (!z) {
                    SpHelper.getInstance().putLong("today", TimeUtils.getTodayZeroTime());
                    this.activity.showUpdateDialog(optString, jSONObject.optString("changelog"));
                }
            } else if (this.showResult) {
                Toast.makeText(this.activity, AppContextHolder.getContext().getString(R.string.tm_check_update_latest_tip), 0).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure is routed through onError, so it is toasted only for a manual check.
            onError(e, false);
        }
    }

    @Override
    public void onError(Throwable th, boolean z) {
        if (this.showResult) {
            // The toast text is the throwable's message. For a parse failure that is the JSON
            // parser's message.
            Toast.makeText(AppContextHolder.getContext(), th.getMessage(), 0).show();
        }
    }
}
