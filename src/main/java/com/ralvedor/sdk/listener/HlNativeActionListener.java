/*
 * Callbacks for a native ad view: showing, clicks, render result, and a user's selection, cancel
 * or refusal.
 */
package com.ralvedor.sdk.listener;

import android.view.View;

public interface HlNativeActionListener {

    void onAdShow(View view, int type);

    void onAdClicked(View view, int type);

    void onRenderFail(View view, String message, int code);

    void onRenderSuccess(View view, float width, float height);

    void onSelected(int position,String value);

    void onCancel();

    void onRefuse();

}
