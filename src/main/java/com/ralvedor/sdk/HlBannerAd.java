/*
 * Builds a banner that falls back across up to three ad providers. The constructor looks up the
 * channel config for the requested id and turns each channel into a provider adapter, placed in a
 * first, second or third slot by its priority. loadAd puts the first slot's view into one shared
 * FrameLayout and starts its load. Provider events go to proxyListener, and onFailCheckNext swaps
 * in the second or third slot's view and loads it. getAdView hands out that same container, so it
 * can be on screen before any ad arrives.
 */
package com.ralvedor.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ralvedor.sdk.listener.HlAdListener;

import ad.callback.AdStateListener;
import ad.callback.BannerAd;
import app.norrerix.BannerAdapter;
import ad.gdt.GdtBannerAd;
import ads.jd.adapter.JdBannerAdapter;
import app.ads.mintegral.MtgBannerAd;
import ad.provider.TtBannerAd;
import app.async.util.AdLog;
import ad.channel.AdChannelGate;
import ad.channel.AdConfig2;
import ad.channel.TrackManager;

import java.util.ArrayList;

import org.json.JSONArray;

public class HlBannerAd {
    String TAG = "HjBannerAdInner: ";
    private FrameLayout parent;
    HlAdListener mAdListener;

    BannerAd mIBannerAd;
    BannerAd mSecondIBannerAd;
    BannerAd mThirdIBannerAd;
    Activity mActivity;
    JSONArray mPostJson;
    private FrameLayout mBannerView;
    /**
     * onFailCheckNext reads this to pick a slot: 1 tries the second slot and 2 the third. loadAd
     * resets it to 0.
     */
    int mRequestIndex = 0;
    /**
     * While this is false, onFailCheckNext starts no fallback. loadAd sets it back to true.
     */
    boolean goon = true;

    public HlBannerAd(Activity activity, String requestAdId, HlAdListener adListener) {
        // Any null argument leaves every field unset and currentState at 0, so a later loadAd
        // reports nothing and returns false.
        if (activity == null || requestAdId == null || adListener == null) return;

        mPostJson = new JSONArray();
        mAdListener = adListener;
        mActivity = activity;

        // currentState 3 marks the object as unusable, so loadAd reports an error instead of
        // loading.
        if (!AdChannelGate.canRequestAd()) {
            currentState = 3;
            return;
        }

        AdLog.info("HlBannerAd :" + requestAdId);
        AdConfig2 adConfig2 = AdChannelGate.findChannel(requestAdId);

        if (adConfig2 == null) {
            // Here currentState stays 0 and no slot is filled, so a later loadAd fails through its
            // null-slot branch.
            mAdListener.onAdError("init error", -1);
            return;
        }

        AdLog.info("HlBannerAd" + adConfig2.toString());

        ArrayList<AdConfig2.ChannelBean> channels = adConfig2.getDisplayAdChannels();
        if (channels.size() == 0) {
            currentState = 3;
            return;
        }

        initBanner(activity, channels);
    }

    @NonNull
    private FrameLayout getFrameLayout(Context context) {
        // The container is created once and reused, so every inserted ad view shares one parent
        // that fills the width and wraps its height.
        if (parent == null) {
            parent = new FrameLayout(context);
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            parent.setLayoutParams(params);
        }
        return parent;
    }

    private void initBanner(Activity activity, ArrayList<AdConfig2.ChannelBean> channels) {
        for (int i = 0; i < channels.size(); i++) {
            AdConfig2.ChannelBean channel = channels.get(i);
            // Channel codes not in the switch are skipped. When two channels share a priority, the
            // later one in the list replaces the earlier one in that slot.
            if (channel == null) continue;

            switch (channel.channel) {
                case 1:
                    initMtgBanner(activity, channel);
                    break;
                case 6:
                    initJDBanner(activity, channel);
                    break;
                case 3:
                    initTtBanner(activity, channel);
                    break;
                case 5:
                    initHlApiBanner(activity, channel);
                    break;
                case 2:
                    initGDTBanner(activity, channel);
                    break;
            }
        }
    }

    private void initGDTBanner(Activity activity, AdConfig2.ChannelBean channel) {
        // Priority 0, 1 or 2 picks the first, second or third slot; any other priority leaves the
        // channel unused. The other init methods below follow the same rule.
        if (channel.priority == 0) {
            mIBannerAd = new GdtBannerAd(activity, (AdConfig2.GdtBean) channel, proxyListener);
        } else if (channel.priority == 1) {
            mSecondIBannerAd = new GdtBannerAd(activity, (AdConfig2.GdtBean) channel, proxyListener);
        } else if (channel.priority == 2) {
            mThirdIBannerAd = new GdtBannerAd(activity, (AdConfig2.GdtBean) channel, proxyListener);
        }
    }

    private void initHlApiBanner(Activity activity, AdConfig2.ChannelBean channel) {
        if (channel.priority == 0) {
            mIBannerAd = new BannerAdapter(activity, (AdConfig2.ApiBean) channel, proxyListener);
        } else if (channel.priority == 1) {
            mSecondIBannerAd = new BannerAdapter(activity, (AdConfig2.ApiBean) channel, proxyListener);
        } else if (channel.priority == 2) {
            mThirdIBannerAd = new BannerAdapter(activity, (AdConfig2.ApiBean) channel, proxyListener);
        }
    }

    private void initJDBanner(Activity activity, AdConfig2.ChannelBean channel) {
        if (channel.priority == 0) {
            mIBannerAd = new JdBannerAdapter(activity, (AdConfig2.JdBean) channel, proxyListener);
        } else if (channel.priority == 1) {
            mSecondIBannerAd = new JdBannerAdapter(activity, (AdConfig2.JdBean) channel, proxyListener);
        } else if (channel.priority == 2) {
            mThirdIBannerAd = new JdBannerAdapter(activity, (AdConfig2.JdBean) channel, proxyListener);
        }
    }

    private void initMtgBanner(Activity activity, AdConfig2.ChannelBean channel) {
        if (channel.priority == 0) {
            mIBannerAd = new MtgBannerAd(activity, (AdConfig2.MtgBean) channel, proxyListener);
        } else if (channel.priority == 1) {
            mSecondIBannerAd = new MtgBannerAd(activity, (AdConfig2.MtgBean) channel, proxyListener);
        } else if (channel.priority == 2) {
            mThirdIBannerAd = new MtgBannerAd(activity, (AdConfig2.MtgBean) channel, proxyListener);
        }
    }

    private void initTtBanner(Activity activity, AdConfig2.ChannelBean channel) {
        if (channel.priority == 0) {
            mIBannerAd = new TtBannerAd(activity, (AdConfig2.TouTiaoBean) channel, proxyListener);
        } else if (channel.priority == 1) {
            mSecondIBannerAd = new TtBannerAd(activity, (AdConfig2.TouTiaoBean) channel, proxyListener);
        } else if (channel.priority == 2) {
            mThirdIBannerAd = new TtBannerAd(activity, (AdConfig2.TouTiaoBean) channel, proxyListener);
        }
    }

    /**
     * Field initialisers run before the constructor body, so this listener already exists when
     * initBanner hands it to each adapter.
     */
    private AdStateListener proxyListener = new BannerAdListenerAdapter(this);

    /**
     * This is 0 after a normal construction, and 3 when ad requests are not allowed or no display
     * channels are configured.
     */
    int currentState;

    final void insertFrameLayout(Context context, View adView) {
        try {
            FrameLayout parent = getFrameLayout(context);

            // Children are swapped only when adView is not already in the container. A null adView
            // keeps whatever is there, yet mBannerView still points at the container.
            if (adView != null && adView.getParent() != parent) {
                parent.removeAllViews();
                parent.addView(adView);
            }
            mBannerView = parent;
        } catch (Exception e) {
            // Any exception is only printed, so a failed insert does not stop the load that
            // follows.
            e.printStackTrace();
        }
    }

    /**
     * Returns true once a fallback load has started. With mRequestIndex 0, goon false or the
     * target slot empty, it starts nothing and returns false. For example, mRequestIndex 1 with a
     * second slot puts that slot's view in the container and loads it.
     */
    final boolean onFailCheckNext(int code) {
        if (goon) {
            AdLog.error(TAG + "onAdError onFailCheckNext: " + mRequestIndex);
            if (mRequestIndex == 1 && mSecondIBannerAd != null) {
                insertFrameLayout(mActivity, mSecondIBannerAd.getView());
                mSecondIBannerAd.loadAd();
                return true;
            } else if (mRequestIndex == 2 && mThirdIBannerAd != null) {
                insertFrameLayout(mActivity, mThirdIBannerAd.getView());
                mThirdIBannerAd.loadAd();
                return true;
            }
        }
        return false;
    }

    public FrameLayout getAdView() {
        // Before loadAd this still returns the shared, possibly empty container, the same object
        // later ads are inserted into.
        if (mBannerView == null) {
            mBannerView = getFrameLayout(mActivity);
        }
        return mBannerView;
    }

    public boolean loadAd() {
        goon = true;

        if (currentState == 3) {
            if (mAdListener != null)
                mAdListener.onAdError("检查配置联系客服人员", -1);
            return false;
        }

        // A new session id is taken for each load attempt that passes the state check.
        TrackManager.getInstance().refreshSessionId();
        if (mIBannerAd != null) {
            // A view that is there before its ad (the own SSP's, which loads once in a window) goes in first.
            insertFrameLayout(mActivity, mIBannerAd.getView());
            mIBannerAd.loadAd();
            mRequestIndex = 0;
            return true;
        }
        if (mAdListener != null)
            mAdListener.onAdError("检查配置联系客服人员", -1);
        return false;
    }


    public void release() {
        // bannerLoopMap is static, so this clears it for every banner, not just this one.
        HlAdClient.bannerLoopMap.clear();
        if (mIBannerAd != null)
            mIBannerAd.release();

        if (mSecondIBannerAd != null)
            mSecondIBannerAd.release();

        if (mThirdIBannerAd != null)
            mThirdIBannerAd.release();
    }
}
