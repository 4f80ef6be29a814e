/*
 * Reads the dashboard's styled attributes once into plain fields, which DashboardView copies
 * during construction. Values are fetched by numeric index into the DashboardView styleable, each
 * with a fallback, and the TypedArray is recycled before the constructor returns.
 */
package com.zendalia.traffic.monitor.view.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.halo.data.R;
import com.zendalia.traffic.monitor.utils.DisplayUtils;

/**
 * 自定义属性
 */

public class DashboardViewAttr {
    /**
     * 最大、起始点
     */
    private float maxNum, startNum;
    /**
     * 层背景色
     */
    private int backgroundColor;
    /**
     * 进度背景色
     */
    private int progressColor;
    /**
     * 指针颜色
     */
    private int pointerColor;
    /**
     * 中间文字
     */
    private String text = "";

    /**
     * 中间文字大小
     */
    private int textSize;
    /**
     * 中间文字颜色
     */
    private int textColor;

    //大刻度文字
    private CharSequence[] labels;
    private int labelColor;
    private float labelSize;
    /**
     * 主色调渐变颜色开始/最终
     */
    private int startColor, endColor;
    //层宽度
    private int strokeWidth;
    /**
     * In pixels, converted from a dp integer; 0 means unset to DashboardView, which then uses
     * strokeWidth + 10.
     */
    private int padding;
    /**
     *单位，℃
     */
    private String unit;

    public DashboardViewAttr(Context context, AttributeSet attrs, int i) {
        // i is passed as defStyleAttr; when attrs is null, every fallback below applies.
        final TypedArray a = context.obtainStyledAttributes(attrs, com.zendalia.traffic.monitor.R.styleable.DashboardView, i, 0);

        textSize = a.getDimensionPixelSize(DisplayUtils.px2dp(0,context), 24);
        // Null when the attribute is absent.
        text = a.getString(1);
        // The 24.0f fallback is used directly as pixels, while set values are converted to pixels
        // by getDimension.
        strokeWidth = (int) a.getDimension(8, 24.0f);//层宽度

        // Null when absent, which makes DashboardView skip its readout.
        unit = a.getString(15);
        textColor = a.getColor(11, context.getResources().getColor(R.color.textColor));

        // 0 means no background disc is drawn.
        backgroundColor = a.getColor(2, 0);

        // 0 for either color leaves the progress arc in progressColor.
        startColor = a.getColor(10, 0);
        endColor = a.getColor(4, 0);

        // Read as integers, so the range is 0 to 120 unless set; at progress 0.25 the readout is
        // then 30.0.
        startNum = a.getInt(9, 0);
        maxNum = a.getInt(5, 120);

        // The attribute is an integer in dp, converted to pixels here.
        padding = DisplayUtils.dip2px(a.getInt(6, 0), context);

        progressColor = a.getColor(7, context.getResources().getColor(R.color.skyblue));

        // Null when absent; DashboardView then draws 36 unlabeled ticks.
        labels = a.getTextArray(12);//大刻度文字

        labelColor = a.getColor(13, context.getResources().getColor(android.R.color.black));

        labelSize = a.getDimension(14, 10.0f);

        pointerColor = a.getColor(3, context.getResources().getColor(R.color.outsideBlue));

        // The TypedArray must not be read after recycle.
        a.recycle();

    }

    public float getLabelSize() {
        return labelSize;
    }

    public CharSequence[] getLabels() {
        return labels;
    }

    public int getLabelColor() {
        return labelColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public float getMaxNum() {
        return maxNum;
    }

    public int getPadding(){
        return padding;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public int getStartColor() {
        return startColor;
    }

    public int getEndColor() {
        return endColor;
    }

    public int getPointerColor() {
        return pointerColor;
    }

    public float getStartNum() {
        return startNum;
    }

    public String getText() {
        return text;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getUnit() {
        return unit;
    }


}
