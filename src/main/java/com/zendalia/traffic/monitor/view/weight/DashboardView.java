/*
 * Draws a speedometer-style dial with these parts: a 240-degree track arc starting at 150 degrees,
 * a progress arc over it, tick marks with optional labels, a center disc, a two-tone pointer and a
 * text readout. DashboardViewAttr reads the XML attributes once. loadAttributes then copies them
 * into fields, and initPaints builds the paints from those fields, so that order matters.
 * onSizeChanged stores the size and rebuilds the dial rectangle and gradient. onDraw moves the
 * origin to the view center, so every draw helper works in center-relative coordinates. setPercent
 * starts a ValueAnimator from startPercent to the target on a 0–100 scale.
 */
package com.zendalia.traffic.monitor.view.weight;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.halo.data.R;
import com.zendalia.traffic.monitor.utils.DisplayUtils;
import com.zendalia.traffic.monitor.utils.ElasticInterpolator;
import com.zendalia.traffic.monitor.utils.FloatFormatter;

/**
 *表盘效果自定义控件
 *
 */
public class DashboardView extends View {

    /**
     * Kept for the dp-to-pixel conversions in measureSize and setProgressStroke.
     */
    private Context context;

    /**
     * view宽、高
     */
    private int width;
    private int height;
    /**
     * padding
     */
    private int padding = 30;
    /**
     * 表盘startAngle
     */
    private int startAngle = 150;
    /**
     * 表盘sweepAngle
     */
    private int sweepAngle = 240;

    /**
     * drawTicks() 中画线的数量
     */
    private int tickCount ;
    /**
     * 相邻大刻度之间的小格数
     */
    private int labelInterval = 3;
    /**
     * 大尺刻度值显示文字
     */
    private CharSequence[] labels;

    /**
     * 进度条宽度
     */
    private int strokeWidth ;

    /**
     * 背景色
     */
    private int backgroundColor;

    /**
     *外刻盘进度条开始渐变色
     */
    private int startColor;
    /**
     * 外刻盘进度条结束渐变色
     */
    private int endColor;

    /**
     * 外刻盘进度条颜色
     */
    private int progressColor;

    /**
     * 表盘矩形
     */
    private RectF dialRect;
    /**
     * Fills the optional background disc; drawBackground sets its color on each draw.
     */
    private Paint backgroundPaint;
    private Paint shadowPaint;
    /**
     * Draws the full-length track arc under the progress arc, with round caps.
     */
    private Paint trackPaint;
    /**
     * Draws the progress arc. It carries a sweep gradient once both gradient colors are non-zero,
     * and otherwise the plain progressColor.
     */
    private Paint progressPaint;
    /**
     * Fills the center disc in pointerColor.
     */
    private Paint centerPaint;
    /**
     * 指针的笔
     */
    private Paint pointerPaint;
    /**
     * Fill for one half of the pointer; leftPaint fills the other half in a different color.
     */
    private Paint rightPaint;
    private Paint leftPaint;
    /**
     * Fills the small hub circle drawn over the pointer base.
     */
    private Paint insidePaint;

    /**
     * 指针的矩形
     */
    private RectF pointerRect;


    /**
     * 指针的颜色
     */
    private int pointerColor;

    /**
     * 中间文字与进度值的笔
     */
    private Paint valuePaint;
    /**
     * Draws both the long and the short tick lines.
     */
    private Paint tickPaint;
    /**
     * Draws the major tick labels; its color and size come straight from DashboardViewAttr.
     */
    private Paint labelPaint;


    /**
     * 进度值绘制
     */
    private String displayText = "";
    /**
     * 单位"M/G
     */
    private String unit = "";
    /**
     * 中间文字
     */
    private String text = "";

    /**
     * 起始点
     */
    private float startNum ;
    /**
     * 最大值
     */
    private float maxNum;

    /**
     * 中间文字大小
     */
    private int textSize;
    /**
     * 中间文字颜色
     */
    private int textColor;

    /**
     * 文字偏移量 根据指针大小计算
     */
    private int textOffset;

    /**
     * 指针大小
     */
    private int pointerSize;

    /**
     * 当前绘制进度
     */
    float drawPercent;
    /**
     * 动画时间
     */
    private long animDuration;
    /**
     * Starting value of every animation, and the value drawPercent resets to when visibility
     * changes; it uses the same 0–100 scale as drawPercent.
     */
    float startPercent = 0f;

    /**
     * 属性动画插补器
     */
    TimeInterpolator interpolator = new ElasticInterpolator();
    /**
     * The current progress animation; setAnimator cancels it before starting a new one.
     */
    private ValueAnimator animator;
    /**
     * Parsed XML attributes; this must exist before initView runs, because loadAttributes reads
     * every value from it.
     */
    private DashboardViewAttr attr;

    /**
     * Code-only constructor; it chains with null attributes, so every attribute falls back to its
     * default.
     */
    public DashboardView(Context context) {
        this(context, null);
        initView(context);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initView(context);
    }

    /**
     * Every constructor chain reaches this one first, so attr is filled before any initView call
     * reads it.
     */
    public DashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attr = new DashboardViewAttr(context, attrs, defStyleAttr);    //获取自定义属性
        initView(context);
    }

    /**
     * loadAttributes must run before initPaints, since the paints take strokeWidth, the colors and
     * textColor from the fields it sets.
     */
    private void initView(Context context) {
        this.context = context;
        loadAttributes();
        initPaints();
    }

    private void loadAttributes() {
        // width is still 0 during construction, so pointerSize starts at 0; drawPointer and
        // drawCenterCircle recompute it from the measured width on every draw.
        pointerSize = width / 15;
        // Fixed at 5 steps per label, replacing the field's initial 3.
        labelInterval = 5;
        labels = attr.getLabels();
        if (null != labels && labels.length != 0) {//大刻度数组
            // One tick per label plus four in-between ticks per gap; for example, 7 labels give 6
            // * 5 + 1 = 31 ticks.
            tickCount = (labels.length - 1) * labelInterval + 1;//刻度线数量
        } else {
            // With no labels, an empty array keeps labels non-null for drawTicks, and 36 unlabeled
            // ticks are drawn.
            labels = new String[0];
            tickCount = 36;
        }

        textSize = attr.getTextSize();
        textColor = attr.getTextColor();
        text = attr.getText();
        strokeWidth = attr.getStrokeWidth();
        unit = attr.getUnit();
        backgroundColor = attr.getBackgroundColor();

        startColor = attr.getStartColor();//开始渐变颜色
        endColor = attr.getEndColor();//最终的颜色
        startNum = attr.getStartNum();
        maxNum = attr.getMaxNum();
        progressColor = attr.getProgressColor();
        pointerColor = attr.getPointerColor();

        // A padding attribute of 0 means unset. The fallback keeps the stroke inside the view; for
        // example, stroke 24 gives padding 34.
        if (0 == attr.getPadding()) {
            this.padding = strokeWidth + 10;
        } else {
            this.padding = attr.getPadding();
        }
    }

    private void initPaints() {
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setStrokeWidth(2);
        shadowPaint.setColor(getResources().getColor(R.color.shadow));
        shadowPaint.setDither(true);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStrokeWidth(2);
        backgroundPaint.setDither(true);

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setColor(getResources().getColor(R.color.shadow));
        trackPaint.setDither(true);


        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(progressColor);
        progressPaint.setDither(true);

        centerPaint = new Paint();
        centerPaint.setAntiAlias(true);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setDither(true);

        pointerPaint = new Paint();
        pointerPaint.setAntiAlias(true);
        pointerPaint.setColor(pointerColor);
        pointerPaint.setStrokeWidth(pointerSize);
        pointerPaint.setStyle(Paint.Style.STROKE);
        pointerPaint.setDither(true);

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setColor(textColor);
        valuePaint.setStrokeWidth(1);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setDither(true);

        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setColor(getResources().getColor(R.color.scale));
        tickPaint.setStrokeWidth(2);
        tickPaint.setStyle(Paint.Style.FILL);
        tickPaint.setDither(true);

        rightPaint = new Paint();
        rightPaint.setAntiAlias(true);
        rightPaint.setColor(getResources().getColor(R.color.rightRight));
        rightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        rightPaint.setDither(true);

        leftPaint = new Paint();
        leftPaint.setAntiAlias(true);
        leftPaint.setColor(getResources().getColor(R.color.leftRight));
        leftPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        leftPaint.setDither(true);

        insidePaint = new Paint();
        insidePaint.setAntiAlias(true);
        insidePaint.setColor(getResources().getColor(R.color.insideCircle));
        insidePaint.setStyle(Paint.Style.FILL);
        insidePaint.setDither(true);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextAlign(Paint.Align.LEFT);
        labelPaint.setColor(attr.getLabelColor());
        labelPaint.setTextSize(attr.getLabelSize());
    }

    /**
     * Rebuilds the dial rectangle first. Then, only when both gradient colors are non-zero, it
     * replaces the progress shader. Because 0 counts as unset, a fully transparent color cannot be
     * a gradient end.
     */
    private void updateGradient() {
        updateDialRect();
        if (0 != startColor && 0 != endColor) {//开始的颜色和最终的颜色设置成渐变色
            // 以坐标轴中间点根据颜色渐变
            SweepGradient mShader = new SweepGradient(0, 0, new int[]{startColor, endColor}, null);
            // SweepGradient starts at 3 o'clock around the translated origin. Rotating it 90
            // degrees puts the color seam at 6 o'clock, inside the gap between the arc's end (30
            // degrees) and its start (150 degrees), so the visible arc shows one unbroken blend.
            Matrix matrix = new Matrix();
            matrix.preRotate(90, 0, 0);//主轴渐变转90度
            mShader.setLocalMatrix(matrix);
            progressPaint.setShader(mShader);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dimension is sized separately, so a view with no exact size on either axis comes
        // out 200dp square.
        int width = measureSize(widthMeasureSpec);
        int height = measureSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cached because onDraw and every helper compute radii from these fields. The dial rect
        // and gradient depend on them, so they are rebuilt here.
        width = getWidth();
        height = getHeight();
        updateGradient();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // drawPercent is on a 0–100 scale, while the helpers take a fraction; for example, 75
        // becomes 0.75.
        float drawPercent = this.drawPercent/100;
        canvas.translate(width / 2, height / 2);//将坐标原点移到画布中心
        // The call order sets the layering: background, then ticks and center disc, then arc and
        // pointer, then text. drawContent must also come before drawValueText, which uses the
        // textOffset computed in drawCenterCircle.
        drawBackground(canvas);
        drawContent(canvas);
        drawProgress(canvas, drawPercent);
        drawValueText(canvas, drawPercent);
    }

    private void drawBackground(Canvas canvas) {

        if (backgroundColor != 0) {
            backgroundPaint.setColor(backgroundColor);
            // The radius is half the width minus 4 px, so in a non-square view the disc is sized
            // by width only.
            canvas.drawCircle(0, 0, width / 2 - 4, backgroundPaint);

        }
    }

    /**
     * 画内容
     *
     * @param canvas 画布
     */
    private void drawContent(Canvas canvas) {

        drawTicks(canvas);//画刻度
        drawCenterCircle(canvas);//画圆心
    }

    private void drawProgress(Canvas canvas, float percent) {
        drawArcs(canvas, percent);//画弧
        drawPointer(canvas, percent);//画指针

    }

    /**
     * 画表盘刻度
     *
     * @param canvas 画布
     */
    private void drawTicks(Canvas canvas) {
        canvas.save();

        // Each tick is drawn at 12 o'clock, which is 270 degrees in arc coordinates; rotating by
        // -(180 - 150 + 90) = -120 moves it to 150, the arc's startAngle.
        canvas.rotate(-(180 - startAngle + 90), 0, 0);//旋转到起始刻度
        // r is negative, so ticks sit above the origin before rotation, strokeWidth inside the arc
        // rectangle's top edge. drawPointer uses the same distance for the pointer length.
        int r = -height / 2 + padding + strokeWidth;//刻度起点的Y坐标


        // Angle between neighboring ticks; for example, 31 ticks give 240 / 30 = 8 degrees, and
        // the default 36 give about 6.86.
        float angle = (float) sweepAngle / (tickCount - 1) * 1.0f;
        for (int i = 0; i < tickCount; i++) {
            // Each tick is rotated from the start position and then restored, so the rotations do
            // not add up.
            canvas.save();
            canvas.rotate(i * angle, 0, 0);
            // Every fifth tick is a major tick, starting with tick 0.
            if (i == 0 || i % labelInterval == 0 ) {//大刻度

                canvas.drawLine(0.0f, r+5, 0.0f, r + 25, tickPaint);//长线

                // Inside this branch i % labelInterval is 0, so the test passes whenever labels is
                // non-empty. The index i / labelInterval stays in range because tickCount was
                // derived from the label count; for example, tick 30 of 31 reads label 6.
                if (labels.length > i % labelInterval) {
                    String label = labels[i / labelInterval].toString();
                    Paint.FontMetricsInt tp = labelPaint.getFontMetricsInt();
                    // The baseline sits 40 px inward from the tick start, plus half the font's
                    // line height.
                    int baseline = r + 40 + (tp.bottom - tp.top) / 2;
                    // Shifts the label left by half its width so it is centered on the tick.
                    canvas.drawText(label, -measureTextWidth(labelPaint, label) / 2, baseline,
                            labelPaint);
                }
            } else {
                    // Minor ticks are 10 px long, half the length of major ticks.
                    canvas.drawLine(0.0f, r + 5, 0.0f, r + 15, tickPaint);//一格里的线小短线
            }

            canvas.restore();
        }
        canvas.restore();
    }

    /**
     * 画表盘外的进度弧
     * @param canvas 画布
     * @param percent 进度
     */
        private void drawArcs(Canvas canvas, float percent) {
            //画布，圆弧矩形，圆弧的起始角度,扫过的角度,圆弧的笔
            canvas.drawArc(dialRect, startAngle, sweepAngle, false, trackPaint);
            // The track is already drawn full length, and progress is clamped to the full sweep;
            // for example, 1.3 draws 240 degrees while 0.5 draws 120.
            if (percent > 1) {
                percent = 1;
            }
            // Zero or negative progress leaves only the track visible.
            if (!(percent <= 0)) {
                canvas.drawArc(dialRect, startAngle, sweepAngle * percent, false, progressPaint);//渐变色 ｜ 有进度时绘制进度条
            }
        }

    private void drawPointer(Canvas canvas, float percent) {
            //指针的大小，以及指针矩形与指针所处的Canvas
        pointerSize = width / 15;
        // Square of side pointerSize around the origin; both pointer halves follow its circle as
        // the rounded base.
        pointerRect = new RectF(-pointerSize / 2, -pointerSize / 2, pointerSize / 2, pointerSize / 2);
        //指针的宽度，指针长，圆心半径
        int pointerWidth = pointerSize;
        // Same distance as the tick radius in drawTicks, so the tip reaches where the ticks begin.
        int pointerHeightStick = height / 2 - padding - strokeWidth;
        int pointerHeightCircle = pointerSize / 4;
        // The pointer is built pointing down (90 degrees). The rotation below maps percent 0 to
        // 150 degrees and 1 to 30 degrees, and 0.5 gives -180 so it points straight up. percent is
        // used as passed, without the clamp applied in drawArcs.
        canvas.save();
        //指针旋转角度，用户通过setPercent方法来设置值，或者是动画，在通过当前的百分比算出指针要旋转的角度
        canvas.rotate(sweepAngle * (percent - 0.5f) - 180, 0, 0);
        //指针的一半
        Path p = new Path();
        // Each half starts at the bottom point of the base circle, follows a quarter of it to one
        // side, runs to the tip on the y axis and closes.
        p.moveTo(0, pointerWidth / 2);
        p.arcTo(pointerRect, 270, -90);
        p.lineTo(0, pointerHeightStick);
        p.lineTo(0, pointerWidth / 2);
        p.close();

        //指针的另一半
        Path p2 = new Path();
        p2.moveTo(0, pointerWidth / 2);
        // Sweeping +90 instead of -90 mirrors the first half onto the other side.
        p2.arcTo(pointerRect, 270, 90);
        p2.lineTo(0, pointerHeightStick);
        p2.lineTo(0, pointerWidth / 2);
        p2.close();

        Path p3 = new Path();
        p3.addCircle(0f, 0f, pointerHeightCircle, Path.Direction.CW);
        // The halves are filled in different colors, and the hub is drawn last so it covers the
        // point where they meet.
        canvas.drawPath(p2, leftPaint);
        canvas.drawPath(p, rightPaint);
        canvas.drawPath(p3, insidePaint);
        canvas.restore();
    }

    /**
     * 画表盘中心圆
     *
     * @param canvas 画布
     */
    private void drawCenterCircle(Canvas canvas) {

        // Recomputes the sizes that the pointer and text depend on; for example, width 600 gives
        // pointerSize 40 and textOffset 80 + 2 = 82.
        pointerSize = width / 15;
        textOffset = pointerSize * 2 + (pointerSize / 20);
        pointerPaint.setStrokeWidth(pointerSize);
        centerPaint.setColor(pointerColor);
        // The disc has radius pointerSize and is drawn before the pointer, so it stays underneath
        // it.
        canvas.drawCircle(0, 0, pointerSize, centerPaint);
        centerPaint.setColor(getResources().getColor(R.color.scale));
    }

    private void drawValueText(Canvas canvas, float percent) {
        // An empty or null unit suppresses both the center text and the value, so a dial without a
        // unit shows no readout.
        if (TextUtils.isEmpty(unit)) {
            return;
        }
        valuePaint.setTextSize(textSize);

        // The text is centered horizontally at baseline 2 * textOffset; for example, 164 px below
        // the center for textOffset 82.
        float textWidthText = valuePaint.measureText(text);
        canvas.drawText(text, -textWidthText / 2, textOffset*2, valuePaint);

        valuePaint.setTextSize(textSize * 1.2f);//手动调节大小
        // Maps the fraction onto the attribute range. For example, start 0, max 120 and fraction
        // 0.25 give "30.0" plus the unit.
        displayText = FloatFormatter.formatOneDecimal((startNum + percent * (maxNum - startNum)))
                + unit;
        // The value is drawn half a textOffset lower than the text; for example, 205 px for
        // textOffset 82.
        float textWidthValue = valuePaint.measureText(displayText);
        //向下偏移的量
        canvas.drawText(displayText, -textWidthValue / 2, textOffset*2.5f, valuePaint);

    }


    /**
     * EXACTLY keeps the given size; AT_MOST and UNSPECIFIED both return 200dp, whatever size the
     * spec carries.
     */
    private int measureSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int result = 0;
        switch (mode) {
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
            default:
                result = DisplayUtils.dip2px(200,context);
                break;
        }
        return result;
    }


    /**
     * Returns 0 for null or empty text instead of measuring it.
     */
    private float measureTextWidth(Paint paint, String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        return paint.measureText(text);
    }


    /**
     * 计算表盘弧线所在矩形
     */
    private void updateDialRect() {
        // Rectangle centered on the origin, inset by padding plus the view's own padding on each
        // side; for example, 600x600 with padding 34 and no view padding spans -266 to 266.
        dialRect = new RectF(-width / 2 + padding + getPaddingLeft(),    //画图的矩形，带弧
                -height / 2 + padding + getPaddingTop(),
                width / 2 - padding - getPaddingRight(),
                height / 2 - padding - getPaddingBottom());
    }

    /**
     * 设置当前进度百分比
     * @param percent  百分比
     */
    public void setPercent(int percent) {

        // percent is on the 0–100 scale; the int widens to float for the animator.
        setAnimator(percent);
    }

    private void setAnimator(float end) {
        // A running animation is cancelled first, so only one animator drives the view at a time.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // 20 ms per percentage point of travel; for example, 0 to 50 lasts 1000 ms. The distance
        // is truncated to whole points before multiplying, so a move under 1 point gets 0 ms.
        animDuration = (long) Math.abs(end - startPercent) * 20L;

                animator = ValueAnimator.ofFloat(startPercent, end)
                        .setDuration(animDuration);
        animator.setInterpolator(interpolator);
        // Both listeners receive this view, and the end listener also gets the target value.
        animator.addUpdateListener(new ProgressUpdateListener(this));
        animator.addListener(new ProgressAnimatorListener(this, end));
        animator.start();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any visibility change puts drawPercent back at startPercent without a redraw here; the
        // next draw shows that value.
        this.drawPercent = this.startPercent;
    }

    //属性动画的插值器
    public void setInterpolator(TimeInterpolator interpolator) {
        // Affects only animations started after this call.
        this.interpolator = interpolator;
    }

    //进度条宽度
    public void setProgressStroke(int dp) {
        // Converts dp to pixels for both arcs; tick radius and pointer length also read
        // strokeWidth, so they change on the next draw too.
        strokeWidth = DisplayUtils.dip2px(dp, context);
        progressPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStrokeWidth(strokeWidth);
        invalidate();
    }


    //设置颜色时都会调用updateGradient
    public void setStartColor(int startColor) {
        // Neither color setter invalidates. The new gradient shows on the next draw, and is built
        // only once both colors are non-zero.
        this.startColor = startColor;
        updateGradient();
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
        updateGradient();
    }


    public void setUnit(String unit) {
        // Read on the next draw; an empty unit hides the whole readout.
        this.unit = unit;
    }

    public void setText(String str) {
        this.text = str;
        invalidate();
    }

    //中心文字大小
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        invalidate();
    }

    //中心文字颜色
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        valuePaint.setColor(textColor);
        invalidate();
    }

    public void setStartNum(float startNum) {
        // Lower end of the readout range, read by drawValueText on the next draw.
        this.startNum = startNum;
    }

    public void setMaxNum(float maxNum) {
        // Upper end of the readout range; progress 1 shows exactly this value.
        this.maxNum = maxNum;
    }


}
