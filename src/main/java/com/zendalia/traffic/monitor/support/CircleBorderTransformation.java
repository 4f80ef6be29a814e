/*
 * Glide transformation that crops a bitmap to its centered square and draws it as a circle inset
 * 20 pixels. A stroked ring of the given width and color is drawn around the full square. Every
 * instance compares equal and shares one cache key built from the class name, whatever its border
 * width or color.
 */
package com.zendalia.traffic.monitor.support;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CircleBorderTransformation extends BitmapTransformation {

    private Paint borderPaint;
    private int borderColor;
    private float borderWidth;
    private final String cacheKey = CircleBorderTransformation.class.getName();

    public CircleBorderTransformation(float borderWidth, int borderColor){
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setDither(true);
    }

    private Bitmap cropCircle(BitmapPool pool, Bitmap source) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int minWidth = Math.min(sourceWidth, sourceHeight);

        // Example: a 300x200 source gives minWidth 200, left 50 and top 0, so the centered 200x200
        // square is cut out.
        int left = (sourceWidth - minWidth) / 2;
        int top = (sourceHeight - minWidth) / 2;

        Bitmap squared = Bitmap.createBitmap(source, left, top, minWidth, minWidth);

        // Reuses a pooled bitmap when one of the right size exists, otherwise allocates a new one.
        Bitmap result = pool.get(minWidth, minWidth, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(minWidth, minWidth, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = minWidth / 2f;

        // The image radius is a fixed 20 pixels under the outer radius, independent of
        // borderWidth. Example: minWidth 200 gives r 100 and innerR 80.
        float innerR = minWidth / 2f - 20f;
        canvas.drawCircle(r, r, innerR, paint);
        // The stroke is centered on radius r, so the outer half of its width falls past the bitmap
        // edge and is clipped.
        canvas.drawCircle(r, r, r, borderPaint);


        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleBorderTransformation;
    }

    @Override
    public int hashCode() {
        return cacheKey.hashCode();
    }

    /**
     * outWidth and outHeight are ignored; the output side equals the source's shorter side.
     */
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return cropCircle(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key comes from the class name only, so border settings do not affect it.
        messageDigest.update(cacheKey.getBytes(Key.CHARSET));
    }
}
