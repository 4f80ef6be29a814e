/*
 * An ad that loads itself and adds its slot entry to a JSONArray.
 */
package ad.callback;

import org.json.JSONArray;

public interface AdRequester {

    void loadAd();

    JSONArray appendResult(JSONArray slotArray, int action);
}
