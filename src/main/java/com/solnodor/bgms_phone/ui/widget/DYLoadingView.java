/*
 * Draws two dots that swing past each other about the view centre, and redraws itself every 16 ms
 * while running. start records a start time, and each onDraw derives the dots' positions from the
 * elapsed time, so frames stay in phase however often they are drawn. After stop, both dots rest
 * at their starting points.
 */
package com.solnodor.bgms_phone.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载动画：两个圆点左右交替移动，无背景
 */
public class DYLoadingView extends View {

    private static final long PERIOD = 1000; // 一个来回的时长(ms)

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private boolean mRunning;
    private long mStartTime;

    public DYLoadingView(Context context) {
        this(context, null);
    }

    public DYLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The dot radius is 6 dp in pixels, e.g. 18 px at density 3.
        mRadius = 6 * getResources().getDisplayMetrics().density;
    }

    /**
     * 开始循环动画
     */
    public void start() {
        mRunning = true;
        mStartTime = SystemClock.uptimeMillis();
        invalidate();
    }

    /**
     * 停止动画
     */
    public void stop() {
        mRunning = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // d is 1.5 radii and is each dot's resting offset from the centre, so at rest the dot
        // centres are 3 radii apart.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, d = mRadius * 1.5f;
        float p = 0;
        if (mRunning) {
            // Elapsed time is wrapped into one period: e.g. 1250 ms elapsed gives t = 250, so p =
            // (1 - cos(π/2)) / 2 = 0.5 and both dots sit at the centre.
            long t = (SystemClock.uptimeMillis() - mStartTime) % PERIOD;
            p = (float) (1 - Math.cos(2 * Math.PI * t / PERIOD)) / 2; // 0 -> 1 -> 0
        }
        mPaint.setColor(0xFFFF4081);
        // As p goes from 0 to 1 the first dot moves from cx - d to cx + d and the second mirrors
        // it, so they cross at p = 0.5.
        canvas.drawCircle(cx - d + 2 * d * p, cy, mRadius, mPaint);
        mPaint.setColor(0xFF00BCD4);
        canvas.drawCircle(cx + d - 2 * d * p, cy, mRadius, mPaint);
        // 运行中持续重绘，不在窗口上时自然停止
        if (mRunning) postInvalidateDelayed(16);
    }
}
