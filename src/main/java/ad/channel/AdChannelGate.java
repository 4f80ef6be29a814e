/*
 * Decides whether ads may be requested and finds the AdConfig2 for a slot id, both driven by the
 * shared InitState.initState value. In states 1 and 3 both methods fall back to stored data:
 * canRequestAd reads the "failTimes" counter, and findChannel re-parses the cached "result" JSON
 * through InitProcessor.applyConfig; state 3 also triggers one config re-fetch.
 */
package ad.channel;

import android.text.TextUtils;

import app.async.util.AdLog;

import com.ralvedor.core.common.utils.MyUtils;
import com.ralvedor.sdk.HlAdClient;

import org.json.JSONObject;

/**
 * 配置输出管理
 */
public class AdChannelGate {


    /**
     * true：渠道选择正常，可以放行
     * false:屏蔽逻辑：预加载、加载
     */
    public static boolean canRequestAd() {

        if (InitState.initState == 2) {
            return true; //渠道选择正常，可以放行
        } else if (InitState.initState == 1) {
            // States 1 and 3 allow requests until three failures are recorded: failTimes 0, 1 or 2
            // passes, 3 or more blocks; markSuccess removes the key, which resets it to 0.
            int failTimes = MyUtils.getSp().getInt("failTimes", 0);
            return failTimes < 3; //失败次数未满3次时允许加载
        } else if (InitState.initState == 3) {//3 初始化失败
            int failTimes = MyUtils.getSp().getInt("failTimes", 0);

            // configRetryCount starts at 1 and drops to 0 before initConfig, so only the first
            // call in state 3 re-fetches.
            if (InitState.configRetryCount == 1) { //仅重新拉取一次配置

                InitState.configRetryCount--;

                HlAdClient.initConfig();
            }

            return failTimes < 3;
        }

        // Any other state, including the default 0, blocks requests.
        return false;

    }


    /*=============广告位管理==================*/

    /**
     * 根据广告位id 获取渠道配置
     *
     * @param slotId 广告位id
     * @return 渠道配置，没有时返回 null
     */
    public static AdConfig2 findChannel(String slotId) {


        if (HlAdClient.map == null || TextUtils.isEmpty(slotId)) {
            return null;
        }

        AdLog.debug("requestChannel :" + InitState.initState);

        // applyConfig returns at once after its first call in the process, so here it rebuilds the
        // map only if nothing was applied yet; otherwise the existing map is read.
        if (InitState.initState == 1 || InitState.initState == 3) { //出错重新选择渠道

            //SP存储的配置
            String result = MyUtils.getSp().getString("result", "");
            if (TextUtils.isEmpty(result)) return null;

            try {
                JSONObject json = new JSONObject(result);
                //重新设置一次广告位，防止为空异常
                InitProcessor.applyConfig(json);
                return HlAdClient.map.get(slotId);
            } catch (Exception e) {
                AdLog.debug("sp初始化失败");
                e.printStackTrace();
                return null;
            }
        } else if (InitState.initState == 2) {
            return HlAdClient.map.get(slotId);
        }

        return null;
    }

}
