/*
 * Native ad callbacks: error with message and code, close, click and show. A loaded ad can arrive
 * as a rendered View or as a list of HlNativeAdInfo items.
 */
package ad.callback;

import android.view.View;

import com.ralvedor.sdk.listener.HlNativeAdInfo;

import java.util.List;

public interface NativeAdListener2 {

    public abstract void onADError(String msg, int code);

    public abstract void onADClose();

    public abstract void onADClick();

    public abstract void onADShow();

    public abstract void onADLoadView(View view);

    public abstract void onNativeAdsLoaded(List<HlNativeAdInfo> adsList);
}
