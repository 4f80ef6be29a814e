// Stand-in for the NGA ad SDK's request properties: the activity, app id, position id and listener
// of one ad request.
package cn.sirius.nga.properties;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public abstract class NGAProperties {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    final Activity activity;
    public final String posId;
    public NGAdListener listener;

    NGAProperties(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    /** The controller handed to onReadyAd. */
    public abstract NGAdController controller();

    public static void later(Runnable answer) {
        MAIN.post(answer);
    }

    /** A plain coloured view with the word "Ad". */
    TextView adView() {
        TextView view = new TextView(activity);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(156, 39, 176));
        return view;
    }
}
