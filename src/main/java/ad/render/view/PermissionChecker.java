/*
 * Answers whether the app holds a given runtime permission. The lazily created, synchronized
 * singleton is not needed by the static check.
 */
package ad.render.view;

import android.annotation.TargetApi;
import android.os.Build;

import com.briririx.ssp.base.utils.Utils;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class PermissionChecker {

    private static PermissionChecker instance;

    private PermissionChecker() {
    }

    public static synchronized PermissionChecker getInstance() {
        if (instance == null) {
            instance = new PermissionChecker();
        }

        return instance;
    }

    /**
     * Below API 23 this returns true without checking; from 23 on, 0 is
     * PackageManager.PERMISSION_GRANTED.
     */
    public static boolean hasPermission(String paramPermission) {
        return !(Build.VERSION.SDK_INT >= 23)
                || (Utils.getContext().checkSelfPermission(paramPermission) == 0);
    }

}
