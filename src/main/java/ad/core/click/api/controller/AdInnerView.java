package ad.core.click.api.controller;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import ad.core.click.overlay.AdOverlay;
import app.ad.request.AdData;

/**
 * The view that shows one creative inside an ad view, with labels and logo drawn over it.
 */
public interface AdInnerView {

    void setOverlay(AdOverlay overlay);

    /**
     * Loads the creative's data; false when it cannot be shown.
     */
    boolean loadAd(AdData ad);

    /**
     * Puts the loaded creative on screen; false when there is nothing to show.
     */
    boolean showAd();

    /**
     * Draws a label and returns the area a tap on it counts in.
     */
    RectF drawText(Canvas canvas, String label, int textSize, int margin, int padding, int gravity, boolean isRipple);

    void drawLogo(Canvas canvas, float scale);

    View getView();
}
