package com.briririx.ssp.sdk.normal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Image of a native ad: as wide as it is given, as tall as its picture's proportions make it
 * (16:9 while no picture is loaded).
 */
public class CustomImageView extends ImageView {

    public CustomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        Drawable picture = getDrawable();
        int height = picture == null || picture.getIntrinsicWidth() <= 0 ? width * 9 / 16
                : width * picture.getIntrinsicHeight() / picture.getIntrinsicWidth();
        setMeasuredDimension(width, height);
    }
}
