/*
 * Native ad response that binds an AdData's texts and image URL to views inside a host layout and
 * reports show, click and close through the AbstractAd. Callers first choose target views, either
 * by id through the binding methods or through the data proxies, which fill the views themselves
 * and record their ids. recordImpression then fills or checks those views and hands the layout to
 * checkView while the AdData is not yet marked shown. TextBinding and ImageBinding pair values
 * with view ids and do the lookups inside a parent view, throwing when a required view is missing.
 */
package com.briririx.ssp.sdk.normal;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import ads.base.views.AbstractAd;
import app.ad.request.AdData;
import com.briririx.ssp.base.utils.Utils;
import com.briririx.ssp.sdk.listener.NativeEventListener;

public class NativeResponseImpl implements HmNativeAd.NativeResponse {

    /**
     * Ad data that feeds every binding and is passed to each tracking and click call.
     */
    private AdData adInfo;

    /**
     * The title is required at impression; the sub-title and source are optional and bound only
     * when they have text and an id.
     */
    private TextBinding adTitle, adSub_title, adSource;

    private ImageBinding adImage;

    /**
     * Set when the caller fills the title view itself. recordImpression then only checks that the
     * view exists and drops the proxy.
     */
    private HmNativeAd.BindDataProxy<View, String> titleBindDataProxy;

    /**
     * Image counterpart of the title proxy, used the same way by recordImpression.
     */
    private HmNativeAd.BindDataProxy<View[], String[]> imageBindDataProxy;

    private NativeEventListener mEventListener;
    private AbstractAd mAbstractAd;


    public NativeResponseImpl(AdData adInfo, AbstractAd mAbstractAd, NativeEventListener listener) {
        this.adInfo = adInfo;
        this.mAbstractAd = mAbstractAd;
        // The title takes adMarkup, the sub-title takes adSource, and the single image URL is
        // appName.
        adTitle = new TextBinding(adInfo.adMarkup);
        adSub_title = new TextBinding(adInfo.adSource);
        adImage = new ImageBinding(new String[]{adInfo.appName});
        adSource = new TextBinding("");
        this.mEventListener = listener;

    }


    @Override
    public void bindingImgUrl(int... imageViewIds) {
        // Ids are matched by position to the image URLs in loadImages, so there must be at least
        // as many ids as URLs.
        adImage.imageViewIds = imageViewIds;
    }

    @Override
    public void bindingSource(int sourceId) {
        adSource.viewId = sourceId;
    }

    @Override
    public void bindingSub_title(int sub_titleId) {
        adSub_title.viewId = sub_titleId;
    }

    @Override
    public void bindingTitle(int titleId) {
        adTitle.viewId = titleId;
    }

    /**
     * Only confirms that the id resolves inside parentView and does not use the found view. A
     * missing view throws RuntimeException.
     */
    void checkSubView(View parentView, int id) {
        View view = parentView.findViewById(id);
        if (view == null) {
            throw new RuntimeException("view == null");
        }
    }


    String getAdUUid() {
        return adInfo.requestId;
    }

    @Override
    public String getSource() {
        return adSource.text;
    }

    @Override
    public String getSubTitle() {
        return adSub_title.text;
    }

    @Override
    public String getTitle() {
        return adTitle.text;
    }

    @Override
    public void handleClick(View view) {
        // Clicks on a view that Utils.isViewCovered reports as covered (checked with 0.5f) are
        // dropped. Otherwise the click goes to clickAd and is reported as tracker type 1.
        boolean isViewCovered = Utils.isViewCovered(view, 0.5f);
        if (isViewCovered) {
            return;
        }
        mAbstractAd.clickAd(adInfo);
        mAbstractAd.reportTracker(adInfo, 1);
    }

    @Override
    public void handleClose() {
        // Close is reported as tracker type 2 and show as type 0, alongside type 1 for clicks.
        mAbstractAd.reportTracker(adInfo, 2);
    }

    @Override
    public void handleShow() {
        mAbstractAd.reportTracker(adInfo, 0);
    }


    @Override
    public boolean isDownloadApp() {
        // Reports a download app only when adInfo.retryCount is exactly 2, the same test
        // RewardVideoActivity uses to relabel its detail button.
        return adInfo.retryCount == 2;
    }

    @Override
    public void loadImage(View imageView, String url) {
        if (null != imageView && !TextUtils.isEmpty(url)) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                mAbstractAd.loadImage(imageView, url);
            }
        }
    }


    @Override
    public void recordImpression(View parentView) {
        // Without a title proxy, the title is set here and a missing view throws. With a proxy,
        // the caller has already set the text, so only the view's presence is checked.
        if (titleBindDataProxy == null) {
            adTitle.bindText(parentView, true);
        } else {
            checkSubView(parentView, adTitle.viewId);
            // Dropping the proxy means a second recordImpression binds the title itself through
            // adTitle.
            titleBindDataProxy = null;
        }

        // Images follow the same split: either load each URL into its matched view, or only check
        // the ids the proxy supplied.
        if (imageBindDataProxy == null) {
            adImage.loadImages(parentView);
        } else {
            for (int id : adImage.imageViewIds) {
                checkSubView(parentView, id);
            }
            imageBindDataProxy = null;
        }


        // Optional fields need non-empty text and a non-zero view id. bindText is called with
        // mustView false, so a missing view is tolerated.
        if (!TextUtils.isEmpty(adSub_title.text) && adSub_title.viewId != 0) {
            adSub_title.bindText(parentView, false);
        }

        if (!TextUtils.isEmpty(adSource.text) && adSource.viewId != 0) {
            adSource.bindText(parentView, false);
        }

        // The flag is set before checkView, so later impressions of the same AdData skip it while
        // isShow stays true.
        if (!adInfo.isShow) {
            adInfo.isShow = true;
            mAbstractAd.checkView(parentView, adInfo);
        }

    }

    @Override
    public void setImageBindDataProxy(HmNativeAd.BindDataProxy<View[], String[]> imageBindDataProxy) {
        // The proxy is stored first and then given the URLs. It returns the views it filled, whose
        // ids replace any set by bindingImgUrl. A null or empty result throws RuntimeException
        // after the proxy is already stored.
        this.imageBindDataProxy = imageBindDataProxy;

        View[] imageViews = imageBindDataProxy.BindData(adImage.imageUrls);
        if (imageViews != null && imageViews.length > 0) {
            int[] ids = new int[imageViews.length];
            for (int i = 0; i < imageViews.length; i++) {
                ids[i] = imageViews[i].getId();
            }
            adImage.imageViewIds = ids;
        } else {
            throw new  RuntimeException ("绑定视图不存在");
        }
    }

    @Override
    public void setTitleBindDataProxy(HmNativeAd.BindDataProxy<View,String> titleNameBindDataProxy) {
        titleBindDataProxy = titleNameBindDataProxy;
        // The proxy fills the title itself and returns its view. That view's id is what
        // recordImpression later checks, and a null return fails here on getId.
        View textView = titleBindDataProxy.BindData(adTitle.text);
        adTitle.viewId = textView.getId();
    }

    @Override
    public int getType() {
        // getType, getH and getW return fixed values: type 2, and zero height and width.
        return 2;
    }

    @Override
    public int getH() {
        return 0;
    }

    @Override
    public int getW() {
        return 0;
    }

    /**
     * A text value plus its target view id. viewId stays 0 until a binding method or the title
     * proxy sets it.
     */
    final class TextBinding {
        private String text;
        private int viewId;
        private NativeResponseImpl owner;

        TextBinding(String text) {
            owner = NativeResponseImpl.this;
            this.text = text;
        }

        /**
         * Looks up the view under parentView and casts it to TextView, so a non-text view at that
         * id throws ClassCastException. A missing view throws only when mustView is true, as it is
         * for the title.
         */
        final void bindText(View parentView, boolean mustView) {
            TextView textView = (TextView) parentView.findViewById(viewId);
            if (textView != null) {
                textView.setText(text);
            } else {
                if (mustView) {
                    throw new RuntimeException("数据和视图不匹配");
                }
            }
        }
    }

    final class ImageBinding {
        private String[] imageUrls;
        private int[] imageViewIds;

        private NativeResponseImpl owner;

        {
            // The initializer runs before the constructor body, so imageUrls is then replaced by
            // the given array while imageViewIds stays empty until bound.
            owner = NativeResponseImpl.this;
            imageUrls = new String[0];
            imageViewIds = new int[0];
        }

        ImageBinding(String[] urls) {
            imageUrls = urls;
        }

        public final void loadImages(View parentView) {
            // A null or empty URL array does nothing. Otherwise URL i needs a view at
            // imageViewIds[i] inside parentView: a missing view throws, and fewer ids than URLs
            // overruns the id array.
            if (imageUrls != null && imageUrls.length > 0) {
                for (int i = 0; i < imageUrls.length; i++) {
                    int viewId = imageViewIds[i];
                    View imageView = parentView.findViewById(viewId);
                    if (imageView != null) {
                        owner.mAbstractAd.loadImage(imageView, imageUrls[i]);
                    } else {
                        throw new RuntimeException("数据和视图不匹配");
                    }
                }
            }
        }
    }


}
