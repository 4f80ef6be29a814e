// Stand-in for the JD ad SDK's splash image (obfuscated a.a.a): its image addresses.
package com.jd.ad.sdk.a.a;

import java.util.List;

public interface a_2 {
    /** The image addresses. */
    List<String> a();
}
