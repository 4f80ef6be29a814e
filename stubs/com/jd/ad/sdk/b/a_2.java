// Stand-in for the JD ad SDK's ad listener (obfuscated b.a).
package com.jd.ad.sdk.b;

import android.view.View;

public interface a_2 {
    /** Loaded. */
    void c();

    /** Failed to load. */
    void a(int code, String message);

    /** Failed to render. */
    void b(int code, String message);

    void onAdClicked();

    /** Rendered into the view. */
    void a(View view);

    /** Shown. */
    void b();

    /** Closed. */
    void a();
}
