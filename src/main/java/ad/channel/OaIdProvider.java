/*
 * Returns the "oaId" string stored in MyUtils preferences, empty if unset, to the JD SDK
 * registration in InitProcessor.initJdSdk.
 */
package ad.channel;

import com.ralvedor.core.common.utils.MyUtils;
import com.jd.ad.sdk.widget.a_2;

//OAID
final class OaIdProvider extends a_2 {

    @Override
    public String a() {
        return MyUtils.getSp().getString("oaId", "");
    }
}
