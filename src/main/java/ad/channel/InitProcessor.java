/*
 * Fetches the server channel configuration, records the outcome in InitState and the "failTimes"
 * preference, and applies the config by filling HlAdClient.map and starting the ad SDKs it names.
 * HttpStringTask runs the InitDataTask from createTask and calls onResult or onError. A 200
 * response with status 0 goes through applyConfig, is cached under "result" for
 * AdChannelGate.findChannel and marks success; any other outcome calls markFailure. applyConfig
 * feeds each placement array to bindAdSlot, which captures the first non-empty app id per source
 * into static fields that the SDK start-up steps read afterwards. MTG and JD start-up are posted
 * as Runnables, and NGA needs a separate initNga call with an Activity.
 */
package ad.channel;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import app.async.util.AdLog;
import ad.provider.TTAdHelper;

import app.async.http.HttpStringTask;
import app.async.http.HttpTask;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;

import com.briririx.ssp.base.utils.Utils;
import com.briririx.ssp.sdk.AdManager;
import com.ralvedor.core.common.utils.Config;
import com.ralvedor.core.common.utils.MyUtils;
import com.ralvedor.sdk.HlAdClient;
import com.jd.ad.sdk.b_2;
import com.jd.ad.sdk.c_2;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.qq.e.comm.managers.GDTADManager;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 初始化渠道
 */
public class InitProcessor extends HttpStringTask {
    /**
     * First non-empty adAppId seen per source: set only while still empty and never cleared by
     * applyConfig, so a later config cannot change them within the process.
     */
    private static String gdtAppId = "";
    private static String ttAppId = "";
    /**
     * Package-visible because MtgInitTask and JdInitTask read these fields when they run.
     */
    static String mtgAppId = "";
    /**
     * Holds the first non-empty "extendStr" of an sdk_mtg entry; MtgInitTask passes it to initMtg
     * as the app key.
     */
    static String mtgExtendStr = "";
    private static String ngaAppId = "";
    private static String apiAppId = "";
    static String jdAppId = "";
    /**
     * Written by NgaInitCallback; initNga returns early once it is true.
     */
    static boolean ngaInitialized = false;
    /**
     * Set to false at the start of the first applyConfig call, before any parsing, so even if that
     * call throws every later call returns at once.
     */
    private static boolean configApplied = true;

    private String appId = "";


    public InitProcessor(String appId) {
        this.appId = appId;
    }

    static void initMtg(String mintegralAppId,String mintegralAppKey) {
        initMtgSdk(mintegralAppId,mintegralAppKey);
    }

    //初始化京东
    private static void initJdSdk(final String appId) {
        c_2.a_2 builder = new c_2.a_2();
        builder.a(appId);
        c_2 config = builder.a();
        // The cast throws unless MyUtils.getContext() returns the Application.
        b_2.a((Application) MyUtils.getContext(), config);
        b_2.a(new OaIdProvider());
    }

    /**
     * 失败时累计失败次数，initState = 3
     */
    private void markFailure() {
        // Read-then-write increment, for example 2 becomes 3, which is the value at which
        // AdChannelGate starts blocking requests.
        int failTimes = MyUtils.getSp().getInt("failTimes", 0);
        MyUtils.getSp().edit().putInt("failTimes", (failTimes + 1)).apply();

        InitState.initState = 3;//失败
    }

    /**
     * 成功时，initState = 2
     */
    private void markSuccess() {
        // Removing the key instead of writing 0 makes later reads fall back to the default 0.
        MyUtils.getSp().edit().remove("failTimes").apply();
        InitState.initState = 2;//成功
    }

    @Override
    public void onError(int code, String message) {
        Log.e("fs_sdk初始化失败 ", "code:  " + code  + " content: " + message);
        // Code -1 leaves both state and counter unchanged; every other error code counts as a
        // failure.
        if(code != -1){
            markFailure();
        }
    }

    static void startJdSdk(String appId) {
        initJdSdk(appId);
    }

    @Override
    protected HttpTask createTask() {
        return new InitDataTask(appId);
    }

    @Override
    public void onResult(int code, String response) {
        Log.d("InitDataProcessor", "finish" + code + "---" + response);

        /*
        2是初始化成功，3是初始化失败需要重新init
         */
        if (code == HttpURLConnection.HTTP_OK) {
            // Only HTTP 200 is parsed; any other code is a failure without reading the body.
            handleResponse(response);
        } else {
            markFailure();
        }
    }

    private void handleResponse(String response) {
        try {

            JSONObject json = new JSONObject(response);
            // optInt yields 0 when "status" is missing, so a body without it is treated as
            // success.
            int status = json.optInt("status");
            AdLog.info("fs_sdk errorCode:" + status);

            if (status == 0) {

                // applyConfig runs before the cache write and markSuccess; if it throws, the catch
                // marks a failure and the previous "result" stays cached.
                applyConfig(json);

                // This cached string is what AdChannelGate.findChannel re-parses in states 1 and
                // 3.
                MyUtils.getSp().edit().putString("result", json.toString()).apply();

                markSuccess();
            } else {
                markFailure();
            }

        } catch (Exception e) {
            AdLog.info("fs_sdk 初始化未知异常异常:");
            e.printStackTrace();
            markFailure();
        }
    }


    /**
     * 初始化mtg sdk
     */
    private static void initMtgSdk(String mintegralAppId,String mintegralAppKey) {

        // Both values must be non-empty or nothing starts; MtgInitTask supplies mtgAppId and
        // mtgExtendStr here.
        if (TextUtils.isEmpty(mintegralAppId) || TextUtils.isEmpty(mintegralAppKey)) {
            AdLog.info("MTG appid or appkey empty");
            return;
        }
        AdLog.debug("MTG init :" + mintegralAppId + "---"+mintegralAppKey+"---");

        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        Map<String, String> metaDataMap = sdk.getMTGConfigurationMap(mintegralAppId, mintegralAppKey);
        sdk.setUserPrivateInfoType(MyUtils.getContext(), "authority_all_info", 1);
        sdk.init(metaDataMap, MyUtils.getContext());
    }

    public static void applyConfig(JSONObject json) throws Exception {

        // 配置只解析一次
        if (!configApplied) return;

        configApplied = false;

        // If "data" is missing, optJSONObject returns null and the next line throws to the caller,
        // with configApplied already false.
        JSONObject data = json.optJSONObject("data");
        JSONArray bannerArray = data.optJSONArray("banner");
        JSONArray splashArray = data.optJSONArray("splash");

        JSONArray interstitialArray = data.optJSONArray("interstitial");
        JSONArray nativeArray = data.optJSONArray("native");
        JSONArray videoArray = data.optJSONArray("video");

        // All five shared maps are emptied before rebuilding, so a slot absent from this config
        // loses its entry.
        HlAdClient.map.clear();
        HlAdClient.containApiMap.clear();
        HlAdClient.containJDMap.clear();
        HlAdClient.initSuccessMap.clear();
        HlAdClient.bannerLoopMap.clear();
        if (bannerArray != null) {

            // Each placement array gets its own AdConfig2 with all six beans created first, so
            // bindAdSlot can assign fields without null checks and every slot id of the array maps
            // to this one object.
            AdConfig2 bannerConfig = new AdConfig2();
            bannerConfig.gdtBean = new AdConfig2.GdtBean();
            bannerConfig.touTiaoBean = new AdConfig2.TouTiaoBean();
            bannerConfig.mtgBean = new AdConfig2.MtgBean();
            bannerConfig.ngaBean = new AdConfig2.NgaBean();
            bannerConfig.apiBean = new AdConfig2.ApiBean();
            bannerConfig.jdBean = new AdConfig2.JdBean();
            for (int index = 0; index < bannerArray.length(); index++) {
                JSONObject object = bannerArray.getJSONObject(index);
                // The array index becomes the bean's priority: entries 0, 1 and 2 are the only
                // ones getDisplayAdChannels can return.
                bindAdSlot(bannerConfig, object, index, "banner");
            }
        }

        if (splashArray != null) {
            AdConfig2 bannerConfig = new AdConfig2();
            bannerConfig.gdtBean = new AdConfig2.GdtBean();
            bannerConfig.touTiaoBean = new AdConfig2.TouTiaoBean();
            bannerConfig.mtgBean = new AdConfig2.MtgBean();
            bannerConfig.ngaBean = new AdConfig2.NgaBean();
            bannerConfig.apiBean = new AdConfig2.ApiBean();
            bannerConfig.jdBean = new AdConfig2.JdBean();
            for (int index = 0; index < splashArray.length(); index++) {
                JSONObject object = splashArray.getJSONObject(index);
                bindAdSlot(bannerConfig, object, index, "splash");
            }
        }

        if (interstitialArray != null) {
            AdConfig2 bannerConfig = new AdConfig2();
            bannerConfig.gdtBean = new AdConfig2.GdtBean();
            bannerConfig.touTiaoBean = new AdConfig2.TouTiaoBean();
            bannerConfig.mtgBean = new AdConfig2.MtgBean();
            bannerConfig.ngaBean = new AdConfig2.NgaBean();
            bannerConfig.apiBean = new AdConfig2.ApiBean();
            bannerConfig.jdBean = new AdConfig2.JdBean();
            for (int index = 0; index < interstitialArray.length(); index++) {
                JSONObject object = interstitialArray.getJSONObject(index);
                // Interstitial entries are bound with slot type "insert"; bindAdSlot only compares
                // slotType against "splash".
                bindAdSlot(bannerConfig, object, index, "insert");
            }
        }

        if (nativeArray != null) {
            AdConfig2 bannerConfig = new AdConfig2();
            bannerConfig.gdtBean = new AdConfig2.GdtBean();
            bannerConfig.touTiaoBean = new AdConfig2.TouTiaoBean();
            bannerConfig.mtgBean = new AdConfig2.MtgBean();
            bannerConfig.ngaBean = new AdConfig2.NgaBean();
            bannerConfig.apiBean = new AdConfig2.ApiBean();
            bannerConfig.jdBean = new AdConfig2.JdBean();
            for (int index = 0; index < nativeArray.length(); index++) {
                JSONObject object = nativeArray.getJSONObject(index);
                bindAdSlot(bannerConfig, object, index, "native");
            }
        }

        if (videoArray != null) {
            AdConfig2 bannerConfig = new AdConfig2();
            bannerConfig.gdtBean = new AdConfig2.GdtBean();
            bannerConfig.touTiaoBean = new AdConfig2.TouTiaoBean();
            bannerConfig.mtgBean = new AdConfig2.MtgBean();
            bannerConfig.ngaBean = new AdConfig2.NgaBean();
            bannerConfig.apiBean = new AdConfig2.ApiBean();
            bannerConfig.jdBean = new AdConfig2.JdBean();
            for (int index = 0; index < videoArray.length(); index++) {
                JSONObject object = videoArray.getJSONObject(index);
                bindAdSlot(bannerConfig, object, index, "video");
            }
        }


        // SDK start-up runs after all arrays are bound because it reads the app ids captured by
        // bindAdSlot; each step needs a non-empty app id and its type in mTypeList, and an
        // exception in one step is printed without stopping the next.
        if (!TextUtils.isEmpty(ttAppId) && HlAdClient.mTypeList.contains(Config.JuHeAdType.TT)) {
            try {
                TTAdHelper.init(MyUtils.getContext(), ttAppId);
                // initSuccessMap is keyed by app id, and only the TT and GDT steps add to it, once
                // their init call returns without throwing.
                HlAdClient.initSuccessMap.put(ttAppId, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(gdtAppId) && HlAdClient.mTypeList.contains(Config.JuHeAdType.GDT)) {
            try {
                GDTADManager.getInstance().initWith(MyUtils.getContext(), gdtAppId);
                HlAdClient.initSuccessMap.put(gdtAppId, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(mtgAppId) && HlAdClient.mTypeList.contains(Config.JuHeAdType.MTG)) {
            try {
                // MTG start-up is posted through MyUtils.post instead of running inline;
                // MtgInitTask reads mtgAppId and mtgExtendStr when it runs.
                MyUtils.post(new MtgInitTask());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(apiAppId) && HlAdClient.mTypeList.contains(Config.JuHeAdType.API)) {
            try {
                Utils.init(MyUtils.getContext());
                // Copies the stored "oaId", empty if unset, from MyUtils preferences into
                // Utils.getSp(), after Utils.init and before AdManager.init.
                String oaId = MyUtils.getSp().getString("oaId", "");
                Utils.getSp().edit().putString("oaId", oaId).apply();
                AdManager.init(MyUtils.getContext(), apiAppId, true);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // JD start-up is skipped here when any splash entry came from sdk_jzt, because bindAdSlot
        // fills containJDMap only for those entries.
        if (!TextUtils.isEmpty(jdAppId) && HlAdClient.containJDMap.size() == 0 && HlAdClient.mTypeList.contains(Config.JuHeAdType.JD)) {
            try {
                MyUtils.post(new JdInitTask());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private static void bindAdSlot(AdConfig2 mConfigBean, JSONObject adSlotJson, int priority, String slotType) {
        // optString returns "" when "adFrom" is missing; that matches no sdk_ name and has no
        // "sdk", so the entry takes the api branch.
        String from = adSlotJson.optString("adFrom");

        // Each sdk branch copies slotId, adSlotId and adAppId into its source's bean, overwriting
        // an earlier entry of the same source in this array, and sets priority and channel.
        if (from.equals("sdk_gdt")) {

            mConfigBean.gdtBean.slotId = adSlotJson.optString("slotId");
            mConfigBean.gdtBean.adSlotId = adSlotJson.optString("adSlotId");
            mConfigBean.gdtBean.appId = adSlotJson.optString("adAppId");

            mConfigBean.gdtBean.priority = priority;
            mConfigBean.gdtBean.channel = 2;

            if (TextUtils.isEmpty(gdtAppId) && !TextUtils.isEmpty(mConfigBean.gdtBean.appId)) {
                gdtAppId = mConfigBean.gdtBean.appId;
            }

            // slotId starts empty, so only a non-empty slotId from the JSON decides whether the
            // map entry is written.
            String slotId = "";

            if (TextUtils.isEmpty(slotId) && !TextUtils.isEmpty(mConfigBean.gdtBean.slotId)) {
                //没有赋值过，则取数据源的值
                slotId = mConfigBean.gdtBean.slotId;
                if(HlAdClient.mTypeList.contains(Config.JuHeAdType.GDT)) {
                    // A slot id enters HlAdClient.map only through an entry whose own source is
                    // enabled in mTypeList.
                    HlAdClient.map.put(slotId, mConfigBean);
                }
            }

        } else if (from.equals("sdk_mtg")) {

            mConfigBean.mtgBean.slotId = adSlotJson.optString("slotId");
            mConfigBean.mtgBean.adSlotId = adSlotJson.optString("adSlotId");
            mConfigBean.mtgBean.appId = adSlotJson.optString("adAppId");

            mConfigBean.mtgBean.priority = priority;
            mConfigBean.mtgBean.channel = 1;

            // Only the first non-empty extendStr among sdk_mtg entries is kept.
            if(TextUtils.isEmpty(mtgExtendStr)){
                mtgExtendStr = adSlotJson.optString("extendStr");
            }


            if (TextUtils.isEmpty(mtgAppId) && !TextUtils.isEmpty(mConfigBean.mtgBean.appId)) {
                mtgAppId = mConfigBean.mtgBean.appId;
            }

            String slotId = "";

            if (TextUtils.isEmpty(slotId) && !TextUtils.isEmpty(mConfigBean.mtgBean.slotId)) {
                //没有赋值过，则取数据源的值
                slotId = mConfigBean.mtgBean.slotId;
                if(HlAdClient.mTypeList.contains(Config.JuHeAdType.MTG)) {
                    HlAdClient.map.put(slotId, mConfigBean);
                }
            }

        } else if (from.equals("sdk_csj")) {

            mConfigBean.touTiaoBean.slotId = adSlotJson.optString("slotId");
            mConfigBean.touTiaoBean.adSlotId = adSlotJson.optString("adSlotId");
            mConfigBean.touTiaoBean.appId = adSlotJson.optString("adAppId");

            mConfigBean.touTiaoBean.priority = priority;
            mConfigBean.touTiaoBean.channel = 3;

            if (TextUtils.isEmpty(ttAppId) && !TextUtils.isEmpty(mConfigBean.touTiaoBean.appId)) {
                ttAppId = mConfigBean.touTiaoBean.appId;
            }

            String slotId = "";

            if (TextUtils.isEmpty(slotId) && !TextUtils.isEmpty(mConfigBean.touTiaoBean.slotId)) {
                //没有赋值过，则取数据源的值
                slotId = mConfigBean.touTiaoBean.slotId;
                if(HlAdClient.mTypeList.contains(Config.JuHeAdType.TT)) {
                    HlAdClient.map.put(slotId, mConfigBean);
                }
            }

        } else if (from.equals("sdk_hc")) {

            mConfigBean.ngaBean.slotId = adSlotJson.optString("slotId");
            mConfigBean.ngaBean.adSlotId = adSlotJson.optString("adSlotId");
            mConfigBean.ngaBean.appId = adSlotJson.optString("adAppId");

            mConfigBean.ngaBean.priority = priority;
            mConfigBean.ngaBean.channel = 4;

            if (TextUtils.isEmpty(ngaAppId) && !TextUtils.isEmpty(mConfigBean.ngaBean.appId)) {
                ngaAppId = mConfigBean.ngaBean.appId;
            }

            String slotId = "";

            if (TextUtils.isEmpty(slotId) && !TextUtils.isEmpty(mConfigBean.ngaBean.slotId)) {
                //没有赋值过，则取数据源的值
                slotId = mConfigBean.ngaBean.slotId;
                if(HlAdClient.mTypeList.contains(Config.JuHeAdType.NGA)) {
                    HlAdClient.map.put(slotId, mConfigBean);
                }
            }

        } else if (!from.contains("sdk")) {

            //api 渠道：广告位id 即渠道广告位id，appId 取自配置
            mConfigBean.apiBean.slotId = adSlotJson.optString("slotId");
            // apiAppId stays empty whenever Config.mAppId is empty, and that skips AdManager.init
            // in applyConfig.
            mConfigBean.apiBean.adSlotId = adSlotJson.optString("slotId");
            mConfigBean.apiBean.appId = Config.mAppId;

            mConfigBean.apiBean.priority = priority;
            mConfigBean.apiBean.channel = 5;


            if (TextUtils.isEmpty(apiAppId) && !TextUtils.isEmpty(mConfigBean.apiBean.appId)) {
                apiAppId = mConfigBean.apiBean.appId;
            }

            String slotId = "";

            if (TextUtils.isEmpty(slotId) && !TextUtils.isEmpty(mConfigBean.apiBean.slotId)) {
                //没有赋值过，则取数据源的值
                slotId = mConfigBean.apiBean.slotId;

                if(HlAdClient.mTypeList.contains(Config.JuHeAdType.API)) {
                    HlAdClient.map.put(slotId, mConfigBean);
                }

            }

        } else if (from.equals("sdk_jzt")) {

            // sdk_jzt is tested last; any other adFrom that contains "sdk" matches no branch and
            // the entry is ignored.
            mConfigBean.jdBean.slotId = adSlotJson.optString("slotId");
            mConfigBean.jdBean.adSlotId = adSlotJson.optString("adSlotId");
            mConfigBean.jdBean.appId = adSlotJson.optString("adAppId");

            mConfigBean.jdBean.priority = priority;
            mConfigBean.jdBean.channel = 6;

            if (TextUtils.isEmpty(jdAppId) && !TextUtils.isEmpty(mConfigBean.jdBean.appId)) {
                jdAppId = mConfigBean.jdBean.appId;
            }

            String slotId = "";

            if (TextUtils.isEmpty(slotId) && !TextUtils.isEmpty(mConfigBean.jdBean.slotId)) {
                //没有赋值过，则取数据源的值
                slotId = mConfigBean.jdBean.slotId;

                // Splash JD slots go into containJDMap even when JD is absent from mTypeList, and
                // a non-empty containJDMap makes applyConfig skip JD start-up.
                if ("splash".equals(slotType)) {
                    HlAdClient.containJDMap.put(slotId, mConfigBean);
                }
                if(HlAdClient.mTypeList.contains(Config.JuHeAdType.JD)) {
                    HlAdClient.map.put(slotId, mConfigBean);
                }
            }
        }
    }

    public static void initNga(final Activity activity) {

        AdLog.info("初始化gdt:initNga" + ngaAppId + "---" + (!ngaInitialized));

        // Does nothing before applyConfig has captured an sdk_hc adAppId; ngaInitialized turns
        // true only in the success callback, so a call made while init is pending starts it again.
        if (activity == null || TextUtils.isEmpty(ngaAppId) || ngaInitialized) {
            return;
        }

        NGASDK ngasdk = NGASDKFactory.getNGASDK();

        Map<String, Object> params = new HashMap<>();
        params.put("appId", ngaAppId);
        params.put("debugMode", false);
        ngasdk.init(activity,params,new NgaInitCallback());
    }
}
