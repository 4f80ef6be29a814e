// Stand-in for the NGA ad SDK (cn.sirius.nga), which no registry serves: init keeps the app id, and
// a load answers later on the main thread with a plain ad when the SDK has an app id and the
// position id is not empty, else through onErrorAd.
package cn.sirius.nga;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Map;

import cn.sirius.nga.properties.NGAProperties;

public final class NGASDK {
    private static final int NO_AD = 4001;
    private String appId;

    NGASDK() {
    }

    public void init(Activity activity, Map<String, Object> params, InitCallback callback) {
        Object id = params.get("appId");
        standin.ads.PlainAd.later(() -> {
            if (id == null || TextUtils.isEmpty(id.toString())) {
                callback.fail(new IllegalArgumentException("NGA SDK needs an app id"));
            } else {
                appId = id.toString();
                callback.success();
            }
        }, 0);
    }

    public void loadAd(NGAProperties properties) {
        standin.ads.PlainAd.later(() -> {
            properties.listener.onRequestAd();
            if (TextUtils.isEmpty(appId)) {
                properties.listener.onErrorAd(NO_AD, "NGA SDK not initialised with an app id");
            } else if (TextUtils.isEmpty(properties.posId)) {
                properties.listener.onErrorAd(NO_AD, "empty position id");
            } else {
                properties.listener.onReadyAd(properties.controller());
            }
        }, 0);
    }

    public interface InitCallback {
        void success();

        void fail(Throwable t);
    }
}
