package ad.callback;

import org.json.JSONArray;

/**
 * Reward video wrapper that adds its own slot entry to a report array.
 */
public interface ReportableAd {

    JSONArray appendReport(JSONArray slotArray, int action);
}
