/*
 * Draws a paired bar chart: fourteen bars in seven left/right pairs, a label under each pair, four
 * dashed gridlines, and value labels on both sides. onLayout, onWindowVisibilityChanged and
 * setList derive the bar width and a starting x from the view width, and onDraw walks the shared
 * cursor currentX across the chart. setList swaps in new labels and values and redraws; the color
 * setters only store the value, so a change shows at the next redraw.
 */
package com.zendalia.traffic.monitor.view.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zendalia.traffic.monitor.utils.DisplayUtils;
import com.halo.data.R;
import com.zendalia.traffic.monitor.model.StatisticsBean;

import java.util.ArrayList;
import java.util.List;

public class MyChartView extends View {

    private int leftColor = 0xff2f3ae5;
    private int lineColor = 0xff999999;
    private int rightColor = 0xff60b6ff;
    private int gridColor;
    private int axisColor;
    private int labelColor;
    private int chartWidth;
    private int chartHeight;
    private int spacing;
    private int barWidth;
    private int topColor;
    private int currentX;
    private Paint barPaint;
    private Paint textPaint;
    private Paint whitePaint;
    /**
     * Bar heights in chart units, read at indices 0 to 13, so an array from setList needs at least
     * fourteen entries; even indices draw in leftColor, odd ones in rightColor.
     */
    private Float[] values = {0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};
    private List<String> leftLabels = new ArrayList<>();
    /**
     * Starts empty, so the right scale is skipped until setList supplies labels; like the left
     * list, a non-empty one needs at least four entries, bottom to top.
     */
    private List<String> rightLabels = new ArrayList<>();
    private int maxValue = 1000;
    private int selectedIndex = -1;
    private List<Integer> indexList = new ArrayList<>();
    private String[] weekLabels = {"日", "一", "二", "三", "四", "五", "六"};

    private ChartListener listener;
    private Rect textBounds;
    /**
     * A bar is getWidth() / barDivisor wide; gapDivisor sets the pair pitch and the starting
     * cursor.
     */
    private int barDivisor=40;
    private int gapDivisor=8;
    private DashPathEffect dashEffect = new DashPathEffect(new float[]{4, 4}, 0);

    public MyChartView(Context context) {
        this(context, null);
    }

    public MyChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MyChartView, defStyleAttr, 0);
        int attrCount = typedArray.getIndexCount();
        // Attributes absent from the XML leave their field as is: the three initialized colors
        // keep their values, the rest stay 0.
        for (int i = 0; i < attrCount; i++) {
            int attr = typedArray.getIndex(i);
            // indices into the MyChartView styleable
            switch (attr) {
                case 0:
                    leftColor = typedArray.getColor(attr, Color.BLACK);
                    break;
                case 1:
                    topColor = typedArray.getColor(attr, Color.BLACK);
                    break;
                case 2:
                    rightColor = typedArray.getColor(attr, Color.BLACK);
                    break;
                case 3:
                    gridColor = typedArray.getColor(attr, Color.BLACK);
                    break;
                case 4:
                    axisColor = typedArray.getColor(attr, Color.BLACK);
                    break;
                case 5:
                    labelColor = typedArray.getColor(attr, Color.BLACK);
                    break;
                case 6:
                    lineColor = typedArray.getColor(attr, Color.BLACK);
                    break;
                default:
                    break;
            }
        }
        typedArray.recycle();
        initPaints();
        // Four zero labels let the left scale draw before setList runs.
        for(int i=0;i<4;i++){
            leftLabels.add("0");
        }
    }
    private void initPaints() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textBounds = new Rect();
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setColor(0xffffffff);
    }

    public int getLeftColor() {
        return leftColor;
    }

    public int getLineColor() {
        return lineColor;
    }

    public int getRightColor() {
        return rightColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int startX = currentX;
        // One chart unit is chartHeight / 135 px; the baseline sits 100 px above the bottom and
        // the top gridline 100 units above the baseline. Example: height 540 gives 4 px per unit,
        // baseline y 440 and top line y 40.
        float xScale = chartHeight * 1.0f / 135;
        float bottomY = chartHeight - 100 - 100 * xScale;
        textPaint.setTextSize(DisplayUtils.dip2px(10f, getContext()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Left labels go from index 0 at the baseline to index 3 at the top line, at 0, 1/3, 2/3
        // and full height, 15 px lower; height 540 puts them at y 455, 321.7, 188.3 and 55.
        if (leftLabels.size() > 0) {
            textPaint.setColor(leftColor);
            canvas.drawText(leftLabels.get(0), currentX - barWidth - 10, chartHeight - 100 + 15, textPaint);
            canvas.drawText(leftLabels.get(1), currentX - barWidth - 10, bottomY + (chartHeight - 100 - bottomY) * 2 / 3.0f + 15, textPaint);
            canvas.drawText(leftLabels.get(2), currentX - barWidth - 10, bottomY + (chartHeight - 100 - bottomY) / 3.0f + 15, textPaint);
            canvas.drawText(leftLabels.get(3), currentX - barWidth - 10, bottomY + 15, textPaint);
        }
        // The right scale uses the same heights, two bar widths plus 10 px in from the right edge.
        if (rightLabels.size() > 0) {
            textPaint.setColor(rightColor);
            canvas.drawText(rightLabels.get(0), chartWidth - barWidth * 2 - 10, chartHeight - 100 + 15, textPaint);
            canvas.drawText(rightLabels.get(1), chartWidth - barWidth * 2 - 10, bottomY + (chartHeight - 100 - bottomY) * 2 / 3.0f + 15, textPaint);
            canvas.drawText(rightLabels.get(2), chartWidth - barWidth * 2 - 10, bottomY + (chartHeight - 100 - bottomY) / 3.0f + 15, textPaint);
            canvas.drawText(rightLabels.get(3), chartWidth - barWidth * 2 - 10, bottomY + 15, textPaint);
        }
        // From here textPaint draws dashed, 4 px on and 4 px off, in lineColor, and the pair
        // labels drawn in the loop keep these settings.
        textPaint.setPathEffect(dashEffect);
        textPaint.setColor(lineColor);
        // Drawing advances currentX: this shift and the loop both move it, and the end of onDraw
        // puts it back. Only onLayout, onWindowVisibilityChanged and setList set the start position.
        currentX += barWidth * 2;
        canvas.drawLine(currentX, chartHeight - 100, chartWidth - barWidth * 5, chartHeight - 100, textPaint);
        canvas.drawLine(currentX, bottomY + (chartHeight - 100 - bottomY) / 3.0f, chartWidth - barWidth * 5, bottomY + (chartHeight - 100 - bottomY) / 3.0f, textPaint);
        canvas.drawLine(currentX, bottomY + (chartHeight - 100 - bottomY) * 2 / 3.0f, chartWidth - barWidth * 5, bottomY + (chartHeight - 100 - bottomY) * 2 / 3.0f, textPaint);
        canvas.drawLine(currentX, bottomY, chartWidth - barWidth * 5, bottomY, textPaint);
        for (int i = 0; i < 14; i++) {
            if (i % 2 == 0) {
                barPaint.setColor(leftColor);
            } else {
                barPaint.setColor(rightColor);
            }
            barPaint.setStyle(Paint.Style.FILL);
            RectF rectF = new RectF();
            rectF.left = currentX;
            rectF.right = currentX + barWidth;
            rectF.bottom = chartHeight - 100;
            if (values.length > 0) {
                // A bar rises from the baseline by value times the unit scale, so a value of 100
                // reaches the top gridline.
                rectF.top = rectF.bottom - values[i] * xScale;
            } else {
                rectF.top = rectF.bottom;
            }
            canvas.drawRoundRect(rectF, 20, 20, barPaint);
            // Each pair is labelled under its odd bar, 5 px left of that bar: the even bar ended
            // 10 px earlier, so the centered text sits in the gap between the two.
            if (i % 2 != 0) {
                textPaint.getTextBounds(weekLabels[i / 2], 0, 1, textBounds);
                canvas.drawText(weekLabels[i / 2], currentX - 5, chartHeight - 60 + (textBounds.height() * 1) / 2, textPaint);
            }
            // After a left bar the cursor steps one bar width plus 10 px, after a right bar on to
            // the next pair. With width 800, bars are 20 px and the steps are 30 and 100 - 20 - 23
            // = 57, so pairs are 87 px apart.
            currentX = i % 2 == 0 ? currentX + getWidth() / barDivisor + 10 : currentX + getWidth() / gapDivisor - barWidth - 23;
        }
        currentX = startX;
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Width 800 gives a starting cursor of 100 - 20 - 20 = 60, and onDraw's two-bar shift puts
        // the gridlines and first bar at 100.
        chartWidth = getWidth();
        chartHeight = getHeight();
        spacing = getWidth() / gapDivisor + barWidth;
        barWidth = getWidth() / barDivisor;
        currentX = getWidth() / gapDivisor - barWidth - 20;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        // Without an exact size the view takes half the offered size: AT_MOST 1080 gives 540.
        if (widthSpecMode != MeasureSpec.EXACTLY) {
            widthSpecSize = widthSpecSize * 1 / 2;
        }
        if (heightSpecMode != MeasureSpec.EXACTLY) {
            heightSpecSize = heightSpecSize * 1 / 2;
        }
        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // 0 is View.VISIBLE; on becoming visible the geometry is recomputed from the current
        // width, with the cursor 3 px left of where onLayout and setList put it.
        if (visibility == 0) {
            barWidth = getWidth() / barDivisor;
            spacing = getWidth() / gapDivisor + barWidth;
            currentX = getWidth() / gapDivisor - barWidth - 23;
        }
    }

    public void setLeftColor(int leftColor) {
        this.leftColor = leftColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setRightColor(int rightColor) {
        this.rightColor = rightColor;
    }

    /**
     * Holds the bean's lists and array themselves, so later changes to them show on the next
     * redraw. Geometry comes from the current width, so before the first layout it is computed
     * from 0 until onLayout runs.
     */
    public void setList(StatisticsBean statisticsBean) {
        leftLabels = statisticsBean.charLeftData;
        rightLabels = statisticsBean.charRightData;
        values = statisticsBean.statisticsData;
        barWidth = getWidth() / barDivisor;
        spacing = getWidth() / gapDivisor + barWidth;
        currentX = getWidth() / gapDivisor - barWidth - 20;
        invalidate();
    }

    public void setListener(ChartListener listener) {
        this.listener = listener;
    }

    public interface ChartListener {

    }
}
