package com.zendalia.traffic.monitor.view.weight.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The main screen's header: two waves filling it from the bottom up to the share of the data plan
 * used. setProgress takes that share, 0 to 1; more than 1 fills the header.
 */
public class MultiWaveHeader extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float progress;

    public MultiWaveHeader(Context context) {
        this(context, null);
    }

    public MultiWaveHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress == 0) {
            return;
        }
        // Translucent white, to show on the app bar's blue; the back wave is paler and shifted by half a wave length.
        drawWave(canvas, 0x33FFFFFF, 0.5f);
        drawWave(canvas, 0x55FFFFFF, 0f);
    }

    private void drawWave(Canvas canvas, int color, float phase) {
        int width = getWidth();
        int height = getHeight();
        float amplitude = height / 40f;
        float level = height * (1 - progress);
        path.reset();
        path.moveTo(0, height);
        for (int x = 0; x <= width; x += 4) {
            path.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * (x / (float) width + phase)));
        }
        path.lineTo(width, height);
        path.close();
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
