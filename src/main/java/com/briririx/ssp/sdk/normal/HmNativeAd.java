package com.briririx.ssp.sdk.normal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briririx.ssp.base.core.common.ConstantPool;
import com.briririx.ssp.base.utils.Utils;
import com.briririx.ssp.sdk.listener.NativeAdListener;

import java.util.List;

/**
 * Native ad: requestAd hands the listener a NativeAdBinder, a view showing the first ad that
 * arrived (image, title, sub-title, close button) and reporting its show, clicks and close.
 */
public class HmNativeAd extends AbsNormalAd {
    NativeAdListener mNativeListener;

    public HmNativeAd(Activity activity, String slotId) {
        super(activity, slotId, ConstantPool.AdType.NATIVE);
    }

    public void requestAd(NativeAdListener listener) {
        mNativeListener = listener;
        requestAd(Utils.getScreenSize(true));
    }

    @Override
    protected void nativeResponseSuccess(List<NativeResponse> nativeList) {
        Utils.post(new NativeAdReachTask(this, nativeList));
    }

    @Override
    public void onAdError(String message, int code) {
        super.onAdError(message, code);
        Utils.post(new NativeAdErrorTask(this, message, code));
    }

    /**
     * The ad shows in a NativeAdBinder, so there is no AdView.
     */
    @Override
    protected AdView createAdView(Context context) {
        return null;
    }

    @Override
    protected void onAdClose(int closeType) {
    }

    /**
     * The view of a native ad.
     */
    public class NativeAdBinder extends FrameLayout {
        private CustomImageView imageView;
        private TextView titleView;
        private TextView subTitleView;
        private TextView closeView;

        public NativeAdBinder(Context context) {
            super(context);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setBackgroundColor(Color.WHITE);
            imageView = new CustomImageView(context);
            imageView.setId(View.generateViewId());
            titleView = new TextView(context);
            titleView.setId(View.generateViewId());
            titleView.setTextColor(Color.BLACK);
            subTitleView = new TextView(context);
            subTitleView.setId(View.generateViewId());
            subTitleView.setTextColor(Color.GRAY);
            content.addView(imageView);
            content.addView(titleView);
            content.addView(subTitleView);
            addView(content);
            closeView = new TextView(context);
            closeView.setText("×");
            closeView.setPadding(24, 0, 24, 0);
            closeView.setBackgroundColor(Color.parseColor("#33000000"));
            closeView.setTextColor(Color.WHITE);
            addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END));
        }

        /**
         * Shows the first response and reports its impression; a tap reports a click, the close
         * button a close.
         */
        public void bind(List<NativeResponse> responses, NativeAdListener listener) {
            NativeResponse response = responses.get(0);
            response.bindingTitle(titleView.getId());
            response.bindingSub_title(subTitleView.getId());
            response.setImageBindDataProxy(new NativeImageBindProxy(this, imageView, response));
            setOnClickListener(new NativeAdClickListener(this, response, listener));
            closeView.setOnClickListener(new NativeAdCloseListener(this, response, listener));
            response.recordImpression(this);
        }
    }

    /**
     * One native ad: puts its texts and image into the views bound by id (or given by a proxy)
     * and reports its show, click and close.
     */
    public interface NativeResponse {

        void bindingImgUrl(int... imageViewIds);

        void bindingSource(int sourceId);

        void bindingSub_title(int sub_titleId);

        void bindingTitle(int titleId);

        String getSource();

        String getSubTitle();

        String getTitle();

        void handleClick(View view);

        void handleClose();

        void handleShow();

        boolean isDownloadApp();

        void loadImage(View imageView, String url);

        void recordImpression(View parentView);

        void setImageBindDataProxy(BindDataProxy<View[], String[]> imageBindDataProxy);

        void setTitleBindDataProxy(BindDataProxy<View, String> titleBindDataProxy);

        int getType();

        int getH();

        int getW();
    }

    /**
     * Puts data D into views of its own choosing and returns them.
     */
    public interface BindDataProxy<V, D> {

        V BindData(D data);
    }
}
