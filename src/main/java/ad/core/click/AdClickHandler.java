/*
 * Turns ad clicks, shows and closes into navigation, downloads and tracker requests. trackClick
 * first tries the deep link in templateId, then picks an action by retryCount. A download may wait
 * behind a mobile-data confirm dialog, whose listener classes call back into sendReport and
 * notifyClickState. Download progress returns through AdLoadCallback as numeric click states.
 * trackEvent sends tracker URLs through TrackerCache and lets show, click and deep-link-open
 * through only once per AdData.
 */
package ad.core.click;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import ad.core.AdFlags;
import ad.core.click.api.controller.AdController;
import ad.core.click.api.controller.AdInnerView;
import app.ad.listener.AdListener2;
import app.ad.listener.AdShowListener;
import ad.core.click.api.listener.ClickAdListener;
import app.ad.load.AdLoader;
import app.ad.request.AdData;
import app.ad.request.RequestConfig;
import app.download.DownloadManager;
import app.download.listener.AdCallback;
import app.download.model.DownloadItem;
import app.error.report.ErrorInfo;
import app.tracker.report.TrackerCache;
import ad.render.view.AdContentView;
import ad.render.view.ClickOpener;
import ad.render.view.ConfirmDialog;
import image.loader.ImageLoader;

import com.briririx.ssp.base.core.common.ConstantPool;
import com.briririx.ssp.base.utils.KeyUtil;
import com.briririx.ssp.base.utils.LogUtils;
import com.briririx.ssp.base.utils.NetworkUtils;
import com.briririx.ssp.base.utils.SystemUtils;
import com.briririx.ssp.base.utils.Utils;
import com.ssp.sdk.R;

import java.net.URISyntaxException;
import java.util.Arrays;

public final class AdClickHandler
        implements AdController, ConfirmDialog.ConfirmListener {
    private Context context;
    private ClickAdListener clickListener;
    private AdShowListener showListener;
    /**
     * Set by the first show event on this handler. After that, show events for banner ads only
     * call the show listener's onComplete.
     */
    private boolean bannerShown;
    /**
     * Error listener saved by requestAd and passed by AdLoadCallback when it reports download
     * errors, so it is null until requestAd has run.
     */
    ErrorInfo adListener;

    public AdClickHandler(Context context) {
        this.bannerShown = false;
        this.context = context;
    }

    /**
     * Marks the notification prompt as answered; trackClick shows the prompt only while
     * "isFirstNotification" is false, so it will not appear again.
     */
    @Override
    public final void onCancel() {
        Utils.getSp().edit().putBoolean("isFirstNotification", true)
                .apply();
    }

    @Override
    public final void onConfirm() {
        Utils.getSp().edit().putBoolean("isFirstNotification", true)
                .apply();
        Utils.gotoSet();
    }

    @Override
    public final void loadImage(View arg1, String arg2) {
        ImageLoader.load(arg1, arg2);
    }

    /**
     * retryCount picks the fallback: 1 opens extraData through ClickOpener; 2 opens landingUrl and
     * then queues a download; 3 tracks a click and loops extraData as a web page; 4 opens
     * extraData as an intent URI. Any other value does nothing after the deep link attempt.
     */
    @Override
    public final void trackClick(AdData info) {
        LogUtils.i("clickAd----" + LogUtils.formatDate(System
                .currentTimeMillis()));
        boolean flagEnabled = AdFlags.enabled;
        String deepLink = info.templateId;
        // If templateId opens as a deep link, openDeepLink has already sent its trackers and
        // nothing else runs. A network type of -1 stops every fallback path with a toast.
        if (TextUtils.isEmpty(deepLink) || !openDeepLink(info, deepLink, true)) {
            if (NetworkUtils.getNetworkType() == -1) {
                LogUtils.w("点击广告时当前网络不可用");
                Utils.showToastSafe("无网络");
                return;
            }
            if (TextUtils.isEmpty(info.extraData)) {
                info.extraData = info.landingUrl;
            }
            if (info.retryCount == 1) {
                startDownload(info, info.extraData);
            } else if (info.retryCount == 2) {
                startDownload(info, info.landingUrl);


                // Shown only while system notifications are off and the prompt is still
                // unanswered; either button sets "isFirstNotification".
                if ((!Utils.areNotificationsEnabled())
                        && (!Utils.getSp()
                        .getBoolean("isFirstNotification", false))) {
                    ConfirmDialog dialog = new ConfirmDialog(

                            context, R.style.dialog);

                    dialog.setContent("是否开启通知栏消息?");
                    dialog.setConfirmText("确定");
                    dialog.setCancelText("取消");
                    dialog.setConfirmListener(this);
                    dialog.show();
                }
                // For any network type other than 2, with "dwlconfirm" on (default true), the
                // download waits for the user. The confirm listener calls sendReport and state 32
                // is reported; returning here keeps sendReport from also running below.
                if ((NetworkUtils.getNetworkType() != 2)
                        && (Utils.getSp().getBoolean("dwlconfirm", true))) {
                    AlertDialog tips = new AlertDialog.Builder(
                            context).setTitle("提示")
                            .setMessage("确认使用移动网络进行下载？")
                            .setNegativeButton("取消", new NegativeClickListener(this))
                            .setPositiveButton("确认",
                                    new MobileDataConfirmListener(this, info))
                            .setOnCancelListener(new CancelListener(this)).create();


                    if (tips != null) {
                        if (!tips.isShowing()) {
                            tips.show();
                        }
                        notifyClickState(32);
                    }
                    return;
                }
                sendReport(info, null);
            } else if (info.retryCount == 3) {
                trackEvent(info, 1);
                SystemUtils.loopWeb(info.extraData);
            } else if (info.retryCount == 4) {
                // isDeepLink is false, so this path sends no trackers even when the link opens.
                openDeepLink(info, info.extraData, false);
            }
        }
    }

    @Override
    public final synchronized void setShowListener(AdShowListener listener) {
        this.showListener = listener;
    }

    @Override
    public final void setClickAdListener(ClickAdListener listener) {
        this.clickListener = listener;
    }

    @Override
    public final synchronized void requestAd(RequestConfig config, ErrorInfo errorListener, AdListener2 listener) {
        adListener = errorListener;
        AdLoader.getInstance();
        AdLoader.load(config, errorListener, listener);
    }

    @Override
    public final void reportClose(AdData info) {
        trackEvent(info, 2);
    }

    /**
     * Returns true only when an activity resolves and is started. Clearing component and selector
     * and adding BROWSABLE makes the URI resolve like a browser link. FLAG_ACTIVITY_NEW_TASK lets
     * the start work from a non-Activity context. A parse error, no match or
     * ActivityNotFoundException each log and return false.
     */
    private boolean openDeepLink(AdData info, String uri, boolean isDeepLink) {
        try {
            Intent intent = Intent.parseUri(uri,
                    Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (context
                    .getPackageManager()
                    .resolveActivity(intent,
                            PackageManager.MATCH_DEFAULT_ONLY) != null) {
                context.startActivity(intent);
                LogUtils.d("DeepLink 跳转成功   ：  " + uri);
                if (isDeepLink) {
                    trackEvent(info, 1);
                    trackEvent(info, 9);
                }
                return true;
            }
            LogUtils.w("DeepLink NotFound  :  " + uri);
        } catch (ActivityNotFoundException localActivityNotFoundException) {
            LogUtils.w("DeepLink NotFound  :  " + uri);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            LogUtils.w("DeepLink NotFound  :  " + uri);
        }
        return false;
    }

    private void startDownload(AdData info, String url) {
        ClickOpener localClickOpener = new ClickOpener(context, info);
        localClickOpener.setClickListener(clickListener);
        localClickOpener.open(url);
    }

    /**
     * Tracks the click before queueing, so click trackers fire even if the download later fails.
     */
    final void sendReport(AdData data, AdCallback callback) {
        trackEvent(data, 1);

        DownloadManager.getInstance(context).enqueue(buildReport(data, null));
    }

    /**
     * Tracker lists are stored as Arrays.toString strings; for example, URLs a and b become "[a,
     * b]". getUrls types map as 4 download start, 5 downloaded, 7 install start, 6 installed and 8
     * open. Type 9 is added only when a deep link exists, and click type 1 only when delayMs
     * equals 4.
     */
    private DownloadItem buildReport(AdData info, AdCallback callback) {
        DownloadItem item = new DownloadItem();
        item.setName(KeyUtil.getMD5(info.extraData));
        item.setDownloadUrl(info.extraData.trim());
        item.setDeepLinkPath(info.templateId);
        item.setDownloadStartTracker(Arrays.toString(info
                .getUrls(4).toArray()));
        item.setDownloadedTracker(Arrays.toString(info
                .getUrls(5).toArray()));
        item.setInstallStartTracker(Arrays.toString(info
                .getUrls(7).toArray()));
        item.setInstalledTracker(Arrays.toString(info
                .getUrls(6).toArray()));
        item.setOpenTracker(Arrays.toString(info
                .getUrls(8).toArray()));
        if (!TextUtils.isEmpty(info.templateId)) {
            item.setRequestId(Arrays.toString(info
                    .getUrls(9).toArray()));
        }
        if (info.delayMs == 4L) {
            item.setClickTracker(Arrays.toString(info
                    .getUrls(1).toArray()));
        }
        item.setCallback(new AdLoadCallback(this, callback));
        return item;
    }

    final void notifyClickState(int state) {
        if (clickListener == null)
            return;
        clickListener.onClickAdStateChang(state);
    }

    /**
     * Types 0, 1 and 9 are sent once per AdData, using needsCloseBtn, clickable and autoPlay as
     * sent markers; synchronized makes each check and set atomic per handler. For example, a
     * second trackEvent(info, 1) finds clickable true and returns. Other types, such as 2 from
     * reportClose, send every time.
     */
    @Override
    public final synchronized void trackEvent(AdData info, int type) {
        if (info == null) {
            return;
        }
        switch (type) {
            case 0:
                // A banner shown again on this handler sends no trackers; the show listener only
                // gets onComplete.
                if ((info.viewType == ConstantPool.AdType.BANNER.getValue())
                        && (bannerShown)) {
                    if (showListener != null) {
                        showListener.onComplete();
                    }
                    return;
                }
                bannerShown = true;
                if (info.needsCloseBtn) {
                    return;
                }
                info.needsCloseBtn = true;
                LogUtils.i("广告展示:" + LogUtils.formatDate(System.currentTimeMillis()));
                break;
            case 1:
                if (info.clickable) {
                    return;
                }
                info.clickable = true;
                LogUtils.i("广告点击:" + LogUtils.formatDate(System.currentTimeMillis()));
                break;
            case 9:
                if (info.autoPlay) {
                    return;
                }
                info.autoPlay = true;
                LogUtils.i("广告DeepLink打开:" + LogUtils.formatDate(System.currentTimeMillis()));
                break;
            default:
                break;
        }


        TrackerCache.getInstance();
        TrackerCache.sendUrlsWithCallback(type, showListener, info.getUrls(type));
    }

    @Override
    public final AdInnerView createInnerView(Context context, int width, int height) {
        return new AdContentView(context, width, height);
    }
}
