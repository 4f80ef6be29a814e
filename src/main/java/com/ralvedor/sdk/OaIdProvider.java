/*
 * Returns the string saved under "oaId" in MyUtils' shared preferences, or an empty string when
 * absent, from the overridden a().
 */
package com.ralvedor.sdk;

import com.ralvedor.core.common.utils.MyUtils;
import com.jd.ad.sdk.widget.a_2;

final class OaIdProvider extends a_2 {
    @Override
    public String a() {
        return MyUtils.getSp().getString("oaId", "");
    }
}
