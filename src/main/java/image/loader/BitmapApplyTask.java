/*
 * Runs on the main thread to apply a finished image to its view: a decoded bitmap, or raw GIF
 * bytes for a GifView. The result is applied only if the view is still tagged with the same URL.
 */
package image.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ralvedor.core.common.view.GifView;

/**
 * 应用网络请求结果
 */
final class BitmapApplyTask implements Runnable
{
    final Bitmap bitmap;
    final byte[] gifBytes;
    final View view;
    final String url;

    BitmapApplyTask(View view, String url, Bitmap bitmap, byte[] gifBytes)
    {
        this.view = view;
        this.url = url;
        this.bitmap = bitmap;
        this.gifBytes = gifBytes;
    }

    @Override
    public void run()
    {
        // load sets the tag to the URL. If the view was reused for another URL in the meantime,
        // this stale result is discarded.
        Object tag = view.getTag();
        if (tag == null || (tag instanceof String) == false || !TextUtils.equals((String) tag, url))
        {
            return;
        }

        int sdk = android.os.Build.VERSION.SDK_INT;

        if (bitmap != null)
        {
            if (view instanceof ImageView)
            {
                ((ImageView) view).setImageBitmap(bitmap);
            } else
            {
                // setBackground is available only from API 16, so older versions use the
                // deprecated setBackgroundDrawable.
                if (sdk < 16)
                    view.setBackgroundDrawable(new BitmapDrawable(bitmap));
                else
                    view.setBackground(new BitmapDrawable(bitmap));
            }
        } else
        {
            // A null bitmap comes from a GIF aimed at a GifView, or from a failed decode. Only a
            // GifView uses the raw bytes, and any other view is left unchanged. The measured size
            // is 0 before the first layout.
            if (view instanceof GifView)
            {
                GifView gifview = (GifView) view;
                gifview.setDisplaySize(gifview.getMeasuredWidth(), gifview.getMeasuredHeight());
                gifview.setGifImage(gifBytes);
            }
        }
    }
}
