/*
 * Holds one placement type's per-source channel settings, one ChannelBean subclass per ad source,
 * and turns them into an ordered list of channels to try. InitProcessor.bindAdSlot fills the beans
 * from the config JSON and sets each bean's priority to its index in the placement array.
 * getDisplayAdChannels then walks priorities 0, 1 and 2 and keeps a bean only when it has a
 * non-empty adSlotId and its source type is in HlAdClient.mTypeList. One AdConfig2 instance is
 * shared by every slot id of one placement array in HlAdClient.map.
 */
package ad.channel;

import android.text.TextUtils;

import app.async.util.AdLog;

import com.ralvedor.core.common.utils.Config;
import com.ralvedor.sdk.HlAdClient;

import java.util.ArrayList;

/**
 * 配置源
 */
public class AdConfig2 {
    /**
     * Each field is null until set; applyConfig creates all six before binding, and a later entry
     * of the same source in one array overwrites the earlier one's values.
     */
    public GdtBean gdtBean;
    public TouTiaoBean touTiaoBean;
    public MtgBean mtgBean;
    public NgaBean ngaBean;
    public ApiBean apiBean;
    public JdBean jdBean;

    //输出打印
    @Override
    public String toString() {
        return "ConfigBean{" +
                "mGdtBean=" + gdtBean +
                ", mTouTiaoBean=" + touTiaoBean +
                ", mMtgBean=" + mtgBean +
                ", mNaBean=" + ngaBean +
                ", mNaBean=" + apiBean +
                ", mNaBean=" + jdBean +
                '}';
    }

    /**
     * 获取广告渠道，按优先级 0 到 2 排序
     */
    public ArrayList<ChannelBean> getDisplayAdChannels() {

        // Example: touTiaoBean.priority 0, gdtBean.priority 1, jdBean.priority 4 gives
        // [touTiaoBean, gdtBean]; jdBean is dropped because only 0 to 2 are visited. Within one
        // pass the checks run in the fixed order gdt, touTiao, mtg, nga, api, jd.
        ArrayList<ChannelBean> retList = new ArrayList<>();

        {
            int i = 0;

            for (i = 0;i < 3;i++) {

                // The try covers one priority pass: an exception skips the remaining beans of that
                // pass, and the loop goes on with the next priority.
                try {

                    if (gdtBean != null && !TextUtils.isEmpty(gdtBean.adSlotId) && gdtBean.priority < 3 && gdtBean.priority == i) {
                        AdLog.debug("getDisPlayAdChannel mGdtBean:" + gdtBean.priority + "---" + gdtBean.toString());
                        // A bean that passes the slot checks is still left out when its source
                        // type is absent from HlAdClient.mTypeList.
                        if(HlAdClient.mTypeList.contains(Config.JuHeAdType.GDT)) {
                            retList.add(gdtBean);
                        }
                    }

                    if (touTiaoBean != null && !TextUtils.isEmpty(touTiaoBean.adSlotId) && touTiaoBean.priority < 3 && touTiaoBean.priority == i) {
                        AdLog.debug("getDisPlayAdChannel  mTouTiaoBean:" + touTiaoBean.priority + "---" + touTiaoBean.toString());
                        if(HlAdClient.mTypeList.contains(Config.JuHeAdType.TT)) {
                            retList.add(touTiaoBean);
                        }
                    }

                    if (mtgBean != null && !TextUtils.isEmpty(mtgBean.adSlotId) && mtgBean.priority < 3 && mtgBean.priority == i) {
                        AdLog.debug("getDisPlayAdChannel  mMtgBean:" + mtgBean.priority + "---" + mtgBean.toString());
                        if(HlAdClient.mTypeList.contains(Config.JuHeAdType.MTG)) {
                            retList.add(mtgBean);
                        }
                    }

                    if (ngaBean != null && !TextUtils.isEmpty(ngaBean.adSlotId) && ngaBean.priority < 3 && ngaBean.priority == i) {
                        AdLog.debug("getDisPlayAdChannel  mNaBean:" + ngaBean.priority + "---" + ngaBean.toString());
                        if(HlAdClient.mTypeList.contains(Config.JuHeAdType.NGA)) {
                            retList.add(ngaBean);
                        }
                    }

                    if (apiBean != null && !TextUtils.isEmpty(apiBean.adSlotId) && apiBean.priority < 3 && apiBean.priority == i) {
                        AdLog.debug("getDisPlayAdChannel  mNaBean:" + apiBean.priority + "---" + apiBean.toString());
                        if(HlAdClient.mTypeList.contains(Config.JuHeAdType.API)) {
                            retList.add(apiBean);
                        }
                    }

                    if (jdBean != null && !TextUtils.isEmpty(jdBean.adSlotId) && jdBean.priority < 3 && jdBean.priority == i) {
                        AdLog.debug("getDisPlayAdChannel  mJDBean:" + jdBean.priority + "---" + jdBean.toString());
                        if(HlAdClient.mTypeList.contains(Config.JuHeAdType.JD)) {
                            retList.add(jdBean);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        AdLog.debug("getDisPlayAdChannel :" + retList.size());
        return retList;
    }

    /**
     * 渠道配置属性
     * 广告位id  appid  对应广告位id  广告渠道
     *
     */
    public static class ChannelBean {
        /**
         * slotId is the app-side id used as the key in HlAdClient.map; an empty adSlotId keeps the
         * bean out of getDisplayAdChannels.
         */
        public String slotId = "";
        public String appId = "";

        /**广告渠道对应广告位id*/
        public String adSlotId = "";
        /**
         * bindAdSlot sets this to the entry's index in its placement array, so only the first
         * three entries can ever be listed.
         */
        public int priority = 0; //默认值为第一位
        /**
         * bindAdSlot writes a fixed value per source: mtg 1, gdt 2, touTiao 3, nga 4, api 5, jd 6.
         */
        public int channel = 0; //调试查看是哪个渠道

        @Override
        public String toString() {
            return "BaseBean{" +
                    "slotId='" + slotId + '\'' +
                    ", appId='" + appId + '\'' +
                    ", adSlotId='" + adSlotId + '\'' +
                    ", priority=" + priority +
                    ", channel=" + channel +
                    '}';
        }
    }

    //渠道区分
    public static class GdtBean extends ChannelBean{
    }

    /**
     * The subclasses add no members; they give AdConfig2 one typed field per source.
     */
    public static class TouTiaoBean extends ChannelBean{
    }

    public static class MtgBean extends ChannelBean{
    }

    public static class NgaBean extends ChannelBean{
    }

    public static class ApiBean extends ChannelBean{
    }

    public static class JdBean extends ChannelBean{
    }



}
