// Stand-in for the NGA ad SDK's interstitial controller: shows the plain ad in a dialog; a click on
// it is a click, and the dialog closing (by the user or by closeAd()) closes the ad.
package cn.sirius.nga.properties;

import android.app.Dialog;
import android.view.View;

public class NGAInsertController implements NGAdController {
    private final NGAProperties properties;
    private Dialog dialog;

    NGAInsertController(NGAProperties properties) {
        this.properties = properties;
    }

    public void showAd() {
        View ad = properties.adView();
        ad.setOnClickListener(v -> properties.listener.onClickAd());
        dialog = new Dialog(properties.activity);
        dialog.setContentView(ad);
        dialog.setOnDismissListener(d -> properties.listener.onCloseAd());
        dialog.show();
        properties.listener.onShowAd();
    }

    /** Nothing is pending between load and show here, so there is nothing to cancel. */
    public void cancelAd() {
    }

    public void closeAd() {
        if (dialog != null) dialog.dismiss();
    }
}
