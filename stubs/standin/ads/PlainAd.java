// Shared by the ad-network stand-ins in stubs/: their answers, posted later on the main thread as the
// networks' SDKs answer, and the plain ad view they serve.
package standin.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public final class PlainAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlainAd() {
    }

    public static void later(Runnable answer, long delayMillis) {
        MAIN.postDelayed(answer, delayMillis);
    }

    public static void cancel(Runnable answer) {
        MAIN.removeCallbacks(answer);
    }

    /** A plain view in the network's colour with the word "Ad". */
    public static TextView view(Context context, int color) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        return view;
    }
}
