/*
 * Static entry point that starts the SDK. init checks the context and app id, stores the allowed
 * channel list, sets up MyUtils and Config, then runs an InitProcessor on a TaskExecutor. The
 * public static maps are process-wide state keyed by string. initSplash and initType look only at
 * containJDMap, and HlBannerAd.release clears bannerLoopMap.
 */
package com.ralvedor.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.ralvedor.core.common.utils.Config;
import com.ralvedor.core.common.utils.MyUtils;
import com.ralvedor.sdk.listener.HlHandlerAdListener;
import com.jd.ad.sdk.b_2;
import com.jd.ad.sdk.c_2;

import app.async.TaskExecutor;
import ad.channel.AdConfig2;
import ad.channel.InitProcessor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HlAdClient {
    public static Map<String, AdConfig2> map = new ConcurrentHashMap<>();
    public static Map<String, Boolean> containApiMap = new ConcurrentHashMap<>();
    public static Map<String, AdConfig2> containJDMap = new ConcurrentHashMap<>();
    public static Map<String, Boolean> initSuccessMap = new ConcurrentHashMap<>();
    public static Map<String, Boolean> bannerLoopMap = new ConcurrentHashMap<>();

    public static List<Config.JuHeAdType> mTypeList = new ArrayList<>();

    public static void onDestroy() {

    }

    /**
     * A null list is replaced by all six channels in a fixed order. A non-null list, even an empty
     * one, is returned unchanged.
     */
    public static List<Config.JuHeAdType> addAdTypeList(List<Config.JuHeAdType> adTypeList) {
        if (adTypeList == null) {

            adTypeList = new ArrayList<>();
//            添加sdk路线。
            adTypeList.add(Config.JuHeAdType.GDT);
            adTypeList.add(Config.JuHeAdType.TT);
            adTypeList.add(Config.JuHeAdType.NGA);
            adTypeList.add(Config.JuHeAdType.JD);
            adTypeList.add(Config.JuHeAdType.MTG);
            adTypeList.add(Config.JuHeAdType.API);
        }
        return adTypeList;
    }

    /**
     * @param context : applicationContext
     * @param adTypeList: 限制初始化的广告路线。
     * @param appId:      app申请的id
     */
    public static void init(Context context, List<Config.JuHeAdType> adTypeList, String appId) {
        // This overload always passes isDebug as true.
        init(context, appId, adTypeList, true);
    }

    public static void initConfig() {
        // This reads Config.mAppId and MyUtils.getContext(). init calls it only after MyUtils.init
        // and Config.init have run.
        InitProcessor process = new InitProcessor(Config.mAppId);
        process.setExecutor(new TaskExecutor(MyUtils.getContext(), TaskExecutor.poolSize));
        process.execute();
    }

    public static void initSplash(HlHandlerAdListener callback) {
        // With an empty containJDMap nothing happens and the callback is not called.
        if (containJDMap.size() > 0) {
            AdConfig2 adConfig2 = null;
            // Any JD splash slot's config: the app id is the one of the JD channel.
            for (Map.Entry<String, AdConfig2> entry : containJDMap.entrySet()) {
                // Each pass overwrites the previous value, so the config kept is the last one in
                // the map's iteration order.
                adConfig2 = entry.getValue();
            }

            c_2.a_2 jdBuilder = new c_2.a_2();
            jdBuilder.a(adConfig2.jdBean.appId);

            c_2 jdConfig = jdBuilder.a();
            // The context is cast to Application, so MyUtils must hold the application context
            // here or this throws ClassCastException.
            b_2.a((Application) MyUtils.getContext(), jdConfig);
            b_2.a(new OaIdProvider());
            callback.onHandlerSuccess();
        }

    }

    public static boolean initType() {
        if (containJDMap.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 更新oaid 或者oaid变更更新
     *
     * @param context : applicationContext
     * @param oaid:     oaid的值
     */
    public static void setOaId(Context context, String oaid) {
        // MyUtils.init runs first so getSp() is usable. The value is saved under the key "oaId"
        // with apply, which writes to disk asynchronously.
        MyUtils.init(context);
        MyUtils.getSp().edit().putString("oaId", oaid).apply();
    }

    /**
     * @param context : applicationContext
     * @param adTypeList: 限制初始化的广告路线。
     * @param isDebug:    是否测试广告
     */
    public static boolean init(Context context, String appId, List<Config.JuHeAdType> adTypeList,
                                boolean isDebug) {
        {
            // TextUtils.isEmpty covers both a null and an empty appId. When this returns false,
            // nothing has been initialised.
            if (context == null || TextUtils.isEmpty(appId)) {
                return false;
            }

            // The order matters: mTypeList is filled, then MyUtils and Config are set up, and
            // initConfig runs last because it reads both.
            mTypeList = addAdTypeList(adTypeList);
            MyUtils.init(context, isDebug);
            Config.init(appId);
            initConfig();

            return true;
        }
    }

    public static void requestPermission(Activity activity) {
    }
}
