/*
 * Per-request session identity plus static endpoint and player-callback helpers. The constructor
 * hashes a fresh random UUID and the given key with KeyUtil.getMD5 and creates an empty AdData.
 * The static URL getters all build on getBaseUrl. The two static VideoPlayer slots are shared by
 * every session and every thread without locking.
 */
package ad.core;

import android.text.TextUtils;

import app.ad.request.AdData;
import com.briririx.ssp.base.core.common.AdConfig2;
import com.briririx.ssp.base.widget.video.player.VideoPlayer;
import com.briririx.ssp.base.utils.KeyUtil;

import java.util.UUID;

public final class AdSession {
    public static VideoPlayer defaultCallback;
    public static VideoPlayer pendingCallback;
    private String uuid = UUID.randomUUID().toString();
    private String key;
    private String uuidMd5;
    private String keyMd5;
    private long timestamp;
    private AdData info;

    public AdSession(String key, long timestamp) {
        this.key = key;
        if (!TextUtils.isEmpty(null)) {
            uuidMd5 = null;
        } else {
            uuidMd5 = KeyUtil.getMD5(uuid);
        }

        keyMd5 = KeyUtil.getMD5(key);
        this.timestamp = timestamp;
        info = new AdData();
    }

    public static String getRequestUrl() {
        return getBaseUrl() + "ssp/request";
    }

    public static String getErrorUrl() {
        return getBaseUrl() + "RBI/error?";
    }

    public static String getClientInfoUrl() {
        return getBaseUrl() + "ssp/getClientInfo";
    }

    /**
     * Prefers the pending callback, falls back to the default one, and returns null when neither
     * is set.
     */
    public static VideoPlayer getActiveCallback() {
        if (pendingCallback != null) {
            return pendingCallback;
        }
        return defaultCallback;
    }

    /**
     * Pending is completed first, then default. Each is sent onCompletion before its slot is
     * cleared, and empty slots are skipped.
     */
    public static void clearCallbacks() {
        if (pendingCallback != null) {
            pendingCallback.onCompletion();
            pendingCallback = null;
        }
        if (defaultCallback != null) {
            defaultCallback.onCompletion();
            defaultCallback = null;
        }
    }

    public static String getBaseUrl() {
        int[] envMap = NetEnvSwitchMap.MAP;
        AdConfig2.getNetEnvironment().ordinal();
        // every environment resolves to the same host
        return "http://adx.adplatform.example/";
    }

    public final String getUuidMd5() {
        return uuidMd5;
    }

    public final String getKey() {
        return key;
    }
}
