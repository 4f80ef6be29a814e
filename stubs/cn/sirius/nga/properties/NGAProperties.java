// Stand-in for the NGA ad SDK's request properties: the activity, app id, position id and listener
// of one ad request.
package cn.sirius.nga.properties;

import android.app.Activity;
import android.widget.TextView;

public abstract class NGAProperties {
    final Activity activity;
    public final String posId;
    public NGAdListener listener;

    NGAProperties(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    /** The controller handed to onReadyAd. */
    public abstract NGAdController controller();

    TextView adView() {
        return standin.ads.PlainAd.view(activity, 0xFF9C27B0);
    }
}
