package com.briririx.ssp.base.widget.video.player;

import android.content.Context;
import android.util.TypedValue;

import com.briririx.ssp.base.utils.Utils;

/**
 * Looks the own SSP's resources up by name in the host app, which carries them.
 */
public class ResUtils {

    /**
     * The id of the resource of that name and type ("id", "layout", "drawable"...), 0 when there
     * is none.
     */
    public static int getId(String name, String type) {
        return Utils.getResources().getIdentifier(name, type, Utils.getPkgName());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Side of the end card's close icon: 30 dp in pixels.
     */
    public static int getCloseIconSize(Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                context.getResources().getDisplayMetrics());
    }
}
