/*
 * Draws a rounded track and a white round thumb whose colour and position follow mOpened. A tap
 * only reports a request to switch on or off and leaves the state as it is; the caller flips the
 * state with setOpened. A disabled switch reports nothing and draws at half alpha.
 */
package com.solnodor.bgms_phone.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关：点击只通知监听器，状态由调用方通过 setOpened 改变
 */
public class SwitchView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mOpenColor = 0xFF4CD964;
    private int mOffColor = 0xFFE3E3E3;
    private boolean mOpened;
    private OnStateChangedListener mListener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Being clickable is what lets a tap on this view end in performClick.
        setClickable(true);
    }

    public void setOpenColor(int color) {
        mOpenColor = color;
        invalidate();
    }

    public void setOffColor(int color) {
        mOffColor = color;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    public boolean isOpened() {
        return mOpened;
    }

    /**
     * 设置状态，不回调监听器
     */
    public void setOpened(boolean opened) {
        mOpened = opened;
        invalidate();
    }

    /**
     * 禁用时不响应点击
     */
    public void setEnable(boolean enable) {
        setEnabled(enable);
    }

    @Override
    public boolean performClick() {
        // The base call first runs any OnClickListener; the listener is then told the opposite of
        // the current state.
        boolean handled = super.performClick();
        if (isEnabled() && mListener != null) {
            if (mOpened) mListener.toggleToOff(this);
            else mListener.toggleToOn(this);
        }
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = getResources().getDisplayMetrics().density;
        // The default size is 50 × 30 dp, e.g. 150 × 90 px at density 3, unless the spec is exact
        // or caps it lower.
        setMeasuredDimension(resolveSize((int) (50 * dp), widthMeasureSpec),
                resolveSize((int) (30 * dp), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Using half the height as both corner radius and thumb radius makes the track ends
        // semicircles when width ≥ height.
        float w = getWidth(), h = getHeight(), r = h / 2;
        int alpha = isEnabled() ? 255 : 128; // 禁用时半透明
        // 轨道
        mPaint.setColor(mOpened ? mOpenColor : mOffColor);
        // setColor replaces the alpha as well, so alpha is set again after each colour.
        mPaint.setAlpha(alpha);
        mRect.set(0, 0, w, h);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        // 滑块：开在右，关在左
        mPaint.setColor(Color.WHITE);
        mPaint.setAlpha(alpha);
        // The thumb centre sits one half-height in from the right or left end, and its radius is
        // 85% of that, leaving a rim of track around it.
        canvas.drawCircle(mOpened ? w - r : r, r, r * 0.85f, mPaint);
    }

    public interface OnStateChangedListener {
        void toggleToOn(View v);

        void toggleToOff(View v);
    }
}
