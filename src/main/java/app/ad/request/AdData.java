package app.ad.request;

import android.util.SparseArray;

import com.briririx.ssp.base.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * AdData，所有广告数据集合
 */
public final class AdData {

    public String slotType;        //广告类型
    public String packageName;     //应用包名

    public String appName;         //应用名称
    public String templateId;      //模板id
    /**
     * The ID is generated once when the object is created, so every report built from this
     * instance shares the same request ID.
     */
    public final String requestId = UUID.randomUUID().toString();       //请求ID(UUID)

    public int adWidth;            //广告位宽度
    public int adHeight;           //广告位高度
    public int expireTime = 2;     //创意类型：2 图片，3 图标加文字

    public String slotId;          //广告位ID
    public String title;           //广告标题
    public byte[] responseData;

    public String extraData = "";       //额外数据
    public AppMeta appMeta;        //应用元数据
    public int retryCount = 2;            //失败重试次数
    public long timeoutMs = 3000L;          //超时时间ms
    public int viewType;
    public boolean autoPlay;       //是否自动播放
    public long intervalMs = 2000L;        //请求间隔ms
    public boolean clickable;      //按钮是否可以点击
    public long delayMs = 1L;           //延迟时长ms

    public int clickMode;

    public AdCreative creative;
    public String adMarkup;
    public String adSource;
    // 按上报类型存放的上报地址
    public SparseArray<String[]> trackUrls;
    public String[] impressionUrls;
    public String[] clickUrls;
    public String[] downloadUrls;
    public String[] deepLinkUrls;
    public String[] videoUrls;
    public String[] closeUrls;
    public String[] endUrls;
    public String landingUrl;

    public boolean isMuted;        //是否静音
    public boolean isReady;        //广告是否准备好了
    public boolean isProgress25Reported; //视频已播放 25% 已上报
    public boolean isFullScreen;   //广告是否全屏

    public boolean isShow;
    public boolean canClose;                   //视频是否可以关闭
    public boolean canSkip;                    //视频是否可以跳过
    public boolean needsCloseBtn;              //是否需要关闭按钮

    public float downX = 0;
    public float downY = 0;
    public float upX = 0;
    public float upY = 0;

    private String clickId = "";

    /**
     * Returns the report URLs stored for the given type, with their placeholders filled in. The
     * result is empty when the type has no entry, the array is empty, or any step throws (for
     * example when trackUrls is null). Because the result is a Set, URLs that end up identical after
     * substitution are reported only once.
     */
    public Set<String> getUrls(int type) {
        String ua = "";
        String ua_filter = "";
        try {
            ua = Utils.getSp().getString("UA_KEY_web", "");
            // The stored web user agent is URL-encoded before it is inserted. If encoding fails,
            // ${User-Agent} is replaced with an empty string.
            ua_filter = URLEncoder.encode(ua, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            String[] urls = trackUrls.get(type);

            if (urls == null || urls.length == 0)
                return new HashSet<>();
            Set<String> load_urls = new HashSet<>();

            for (int i = 0; i < urls.length; i++) {
                // Float coordinates are inserted with their default string form, so a downX of
                // 120.5f becomes "120.5" and an untouched 0 becomes "0.0". The two timestamp
                // macros read the clock separately, so they can differ slightly.
                String url = urls[i].replace("${down_x}", downX + "").replace("${down_y}", downY + "")
                        .replace("${up_x}", upX + "").replace("${up_y}", upY + "")
                        .replace("${User-Agent}", ua_filter).replace("__DOWN_X__", downX + "")
                        .replace("__DOWN_Y__", downY + "").replace("__UP_X__", upX + "")
                        .replace("__UP_Y__", upY + "").replace("__WIDTH__", adWidth + "")
                        .replace("__HEIGHT__", adHeight + "").replace("__CLICK_ID__", clickId)
                        .replace("__TS_S__", System.currentTimeMillis() / 1000 + "").replace("__TS__", System.currentTimeMillis() + "");
                load_urls.add(url);
            }
            return load_urls;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new HashSet<>();
    }

    public static final class AppMeta {
        public String url;              //视频地址
        public String title;
        public String subTitle;
        public String frameWidth;
        public String iconUrl;
        public String frameHeight;
        public String orientation;      //1 竖屏，2 横屏
        public String countdownSeconds; //视频时长（秒）
    }

    public static final class AdCreative {
        public String title;
        public String iconUrl;
        public String subtitle;
        public byte[] iconBytes;
        public byte[] placeholderBytes;
    }
}
