/*
 * Shows a splash ad of the ad SDK inside a container supplied by the caller. The constructor
 * builds the request from the slot id and the screen size. fetchAd passes the activity, that
 * request and this adapter to the SDK. a(b_2) turns the ad it receives into a view and adds it to
 * the container. The other callbacks forward click, display, close and error to SplashAdCallback,
 * and click, display and close also report to TrackManager under the session id. handleSlot
 * appends this slot to a JSON report array.
 */
package ads.jd.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvedor.core.common.utils.Config;
import com.ralvedor.core.common.utils.MyUtils;
import com.ralvedor.core.common.widget.SplashSkipButton;
import com.zendalia.fs.sdk.R;

import ad.callback.SplashAd;
import ad.callback.SplashAdCallback;
import ad.channel.AdConfig2;
import ad.channel.TrackManager;
import image.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JdSplashAdapter implements SplashAd, com.jd.ad.sdk.a.a.c_2, com.jd.ad.sdk.a.a.d_2 {

    private final Activity activity;
    private SplashAdCallback listener;
    private ViewGroup container;
    private AdConfig2.JdBean slot;
    private com.jd.ad.sdk.c.a_2 jdAd;
    private View splashView;

    public JdSplashAdapter(Activity activity, AdConfig2.JdBean slot, ViewGroup container, SplashAdCallback adcallback) {
        this.activity = activity;
        this.listener = adcallback;
        this.container = container;
        this.slot = slot;
        // 首先构造请求参数
        int[] spec = MyUtils.getScreenSize(activity, true);
        int width = spec[0];
        int height = spec[1];
        com.jd.ad.sdk.c.a_2.a_3 builder = new com.jd.ad.sdk.c.a_2.a_3();
        // 设置开屏广告位ID
        builder.a(slot.adSlotId);
        // 设置广告尺寸
        builder.a(width, height * 0.75f);
        builder.a(true);
        builder.a(5);
        jdAd = builder.a();
    }

    private View createSplashView(final com.jd.ad.sdk.a.a.b_2 ad) {
        // The layout is inflated without a parent, so it gets its layout params only when it is
        // added to the container.
        ViewGroup splashView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_splash_native, null);
        ImageView imageView = (ImageView) splashView.findViewById(R.id.jad_splash_image);
        // Each step to the first item is checked. A null ad, a null or empty list, or a null first
        // item leaves the image unloaded. Otherwise, the first entry of that item's own list is
        // cast to String and given to ImageLoader as the image source.
        if (ad != null && ad.a() != null && !ad.a().isEmpty() && ad.a().get(0) != null) {
            ImageLoader.load(imageView, (String) ((com.jd.ad.sdk.a.a.a_2) ad.a().get(0)).a().get(0));
        }
        View skipView = splashView.findViewById(R.id.jad_splash_skip_btn);
        // The image view goes in the first list and the skip button in the second, and both lists
        // are handed to the ad along with this adapter.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(imageView);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(skipView);
        // 注册容器视图
        if (ad != null) {
            ad.a(activity, splashView, clickableViews, creativeViews, this);
        }
        return splashView;
    }

    /**
     * 获取到开屏广告后，将广告添加到视图容器
     */
    @Override
    public void a(com.jd.ad.sdk.a.a.b_2 ad) {
        splashView = createSplashView(ad);
        // Each call inflates and adds a new view, and splashView keeps only the latest one.
        container.addView(splashView);
    }

    @Override
    public void b(com.jd.ad.sdk.a.a.b_2 ad, View view) {
        listener.onClickAd();
        TrackManager.getInstance().report(slot, "report", "click",
                TrackManager.getInstance().getSessionId());
    }

    /**
     * 开屏失败回调
     */
    @Override
    public void a(com.jd.ad.sdk.a.a.b_2 ad, com.jd.ad.sdk.c.a.a_2 error) {
        // The message comes from the error object's toString.
        listener.onAdError(error.toString(), error.a);
    }

    @Override
    public void b(com.jd.ad.sdk.a.a.b_2 ad) {
        listener.onDisplayAd();
        TrackManager.getInstance().report(slot, "report", "imp",
                TrackManager.getInstance().getSessionId());
    }

    @Override
    public void a(com.jd.ad.sdk.a.a.b_2 ad, View view) {
        listener.onCloseAd();
        // ad_close is reported only while the skip button's current time is above zero. A close at
        // zero still calls onCloseAd but sends no report.
        if (SplashSkipButton.getCurrentTime() > 0) {
            TrackManager.getInstance().report(slot, "report", "ad_close",
                    TrackManager.getInstance().getSessionId());
        }
    }

    /**
     * 封装数据上报
     *
     * @param array   数据
     * @param acflags 标记，为 1 时立即上报
     * @return 数据
     */
    private JSONArray updateReport(JSONArray array, int acflags) {
        // Unlike the other adapters, there is no search for an existing entry. Every call appends,
        // so repeated calls for this slot add duplicate entries.
        try {
            JSONObject object = new JSONObject();
            object.put("appId", Config.mAppId);
            object.put("slotId", slot.slotId);
            object.put("adAppId", slot.appId);
            object.put("adSlotId", slot.adSlotId);
            // Only flags 1 and 2 write isQuota and isUse.
            if (acflags == 1) {
                object.put("isQuota", true);
                object.put("isUse", true);
            } else if (acflags == 2) {
                object.put("isQuota", false);
                object.put("isUse", false);
            }
            object.put("reqId", TrackManager.getInstance().getRequestId());
            array.put(object);
            // Flag 1 posts the whole batch and returns an empty array in its place.
            if (acflags == 1) {
                TrackManager.getInstance().postJson(array.toString());
                array = new JSONArray();
            }
            return array;
        } catch (JSONException e) {
            // If a JSON write fails, an empty array is returned and the input entries are dropped.
            e.printStackTrace();
        }
        return new JSONArray();
    }

    @Override
    public void fetchAd() {
        // jdAd was built in the constructor, so fetchAd can be called right after construction,
        // with this adapter passed along as the listener.
        com.jd.ad.sdk.a_2.a().a(activity, jdAd, this);
    }

    @Override
    public JSONArray handleSlot(JSONArray array, int flag) {
        return updateReport(array,flag);
    }
}
