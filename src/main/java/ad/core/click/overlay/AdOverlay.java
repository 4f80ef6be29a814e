package ad.core.click.overlay;

import android.graphics.Canvas;

/**
 * Draws over an inner ad view after the view itself.
 */
public interface AdOverlay {

    void draw(Canvas canvas);
}
