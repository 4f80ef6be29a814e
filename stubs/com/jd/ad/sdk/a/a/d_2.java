// Stand-in for the JD ad SDK's splash interaction listener (obfuscated a.a.d).
package com.jd.ad.sdk.a.a;

import android.view.View;

public interface d_2 {
    /** Clicked. */
    void b(b_2 ad, View view);

    /** Shown. */
    void b(b_2 ad);

    /** Closed. */
    void a(b_2 ad, View view);
}
