/*
 * Adapts the AdOverlay draw callback to the ad view by handing every canvas straight to
 * AdView.drawView.
 */
package ads.base.views;

import android.graphics.Canvas;

import ad.core.click.overlay.AdOverlay;

final class DrawListener implements AdOverlay {

    private AbstractAd.AdView area;
    private AbstractAd host;

    DrawListener(AbstractAd.AdView adView, AbstractAd abstractAd) {
        this.area = adView;
        this.host = abstractAd;
    }

    @Override
    public final void draw(Canvas canvas) {
        area.drawView(canvas);
    }
}
