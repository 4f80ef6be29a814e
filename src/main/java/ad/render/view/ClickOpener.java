package ad.render.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.webkit.WebView;

import com.briririx.ssp.base.utils.SystemUtils;
import com.briririx.ssp.base.utils.WebViewUtils;

import ad.core.click.api.listener.ClickAdListener;
import app.ad.request.AdData;

/**
 * Opens the page of a clicked ad in a full-screen WebView over the activity (a download the page
 * starts goes to DownloadManager, see WebViewUtils); from a context that is no activity, in the
 * browser. The click listener hears 1 when the page shows and 2 when it is closed.
 */
public class ClickOpener implements DialogInterface.OnDismissListener {
    private Context context;
    private AdData ad;
    private ClickAdListener clickListener;
    private WebView webView;

    public ClickOpener(Context context, AdData ad) {
        this.context = context;
        this.ad = ad;
    }

    public void setClickListener(ClickAdListener listener) {
        clickListener = listener;
    }

    public void open(String url) {
        if (TextUtils.isEmpty(url)) return;
        if (!(context instanceof Activity)) {
            SystemUtils.loopWeb(url);
            return;
        }
        webView = new WebView(context);
        new WebViewUtils().initWebView(context, webView, ad);
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(webView);
        dialog.setOnDismissListener(this);
        dialog.show();
        webView.loadUrl(url);
        if (clickListener != null) clickListener.onClickAdStateChang(1);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        webView.destroy();
        if (clickListener != null) clickListener.onClickAdStateChang(2);
    }
}
