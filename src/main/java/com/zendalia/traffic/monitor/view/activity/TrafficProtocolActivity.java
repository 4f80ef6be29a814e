/*
 * Shows the privacy policy or the service agreement. The matching .docx is copied from assets into
 * the cache directory, and WordToHtml converts it to an HTML file there, which the WebView loads.
 * The intent's type extra picks the document, and the title text closes the screen through
 * ProtocolCloseListener.
 */
package com.zendalia.traffic.monitor.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.utilslibrary.StatusBarHelper;
import com.halo.data.R;
import com.zendalia.traffic.monitor.base.BaseActivity;
import com.shy.poi.word2html.ConvertOptions;
import com.shy.poi.word2html.WordToHtml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TrafficProtocolActivity extends BaseActivity {

    private void setupSystemBar() {
        StatusBarHelper.apply(this);
        StatusBarHelper.setStatusBarMode(1);
        getSwipeBackLayout().setEnableGesture(false);
    }

    /**
     * Copies the asset in 1 KB chunks over any existing file of the same name. It returns the
     * cache path even when an IOException stopped the copy, so the file there may be missing or
     * partial.
     */
    public String getAssetsCacheFile(Context context, String fileName) {
        File cacheFile = new File(context.getCacheDir(), fileName);
        try {
            try (InputStream inputStream = context.getAssets().open(fileName)) {
                try (FileOutputStream outputStream = new FileOutputStream(cacheFile)) {
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = inputStream.read(buf)) > 0) {
                        outputStream.write(buf, 0, len);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cacheFile.getAbsolutePath();
    }

    @Override
    public void onViewsCreated(View view, Bundle savedInstanceState, Intent intent) {

        String type = intent.getStringExtra("type");

        setupSystemBar();

        TextView tv_title = view.findViewById(R.id.tv_back);
        WebView webView = view.findViewById(R.id.webView);
        String filePath = "";
        String path = "";
        String fileName = "";
        // Only type "1" selects the privacy policy; any other value, including a missing extra,
        // shows the service agreement.
        if ("1".equals(type)) {
            tv_title.setText("隐私政策");
            filePath = getAssetsCacheFile(this, "隐私协议.docx");
            path = getCacheDir().getAbsolutePath();
            fileName = "protocolDoc1";
        } else {
            tv_title.setText("服务协议");
            filePath = getAssetsCacheFile(this, "服务协议.docx");
            path = getCacheDir().getAbsolutePath();
            fileName = "protocolDoc2";

        }
        // The HTML is written to the cache directory under protocolDoc1 or protocolDoc2, and
        // getHtmlPath gives its location for the file URL.
        ConvertOptions options = new ConvertOptions(this, filePath, path, fileName);
        String htmlPath = WordToHtml.convert(options).getHtmlPath();
        webView.loadUrl("file://" + htmlPath);

        tv_title.setOnClickListener(new ProtocolCloseListener(this));

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_protocol;
    }
}
