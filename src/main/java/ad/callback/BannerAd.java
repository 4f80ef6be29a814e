/*
 * Banner ad contract: expose a view, load, release, and build slot-report JSON.
 */
package ad.callback;

import android.view.View;

import org.json.JSONArray;

public interface BannerAd {

    View getView();

    void loadAd();

    void release();

    JSONArray handleSlot(JSONArray slotArray, int action);

}
