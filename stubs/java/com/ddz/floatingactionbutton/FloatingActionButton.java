// Stand-in for the floating-action-button library's FloatingActionButton: a round button filled with its colour.
package com.ddz.floatingactionbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * 圆形按钮：常态画 colorNormal 实心圆，按下画 colorPressed；android:src 图标画在圆上。
 */
public class FloatingActionButton extends ImageButton {

    final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mColorNormal = 0xFF3F51B5;
    int mColorPressed = 0xFF303F9F;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(null);
    }

    public void setColorNormal(int color) {
        mColorNormal = color;
        invalidate();
    }

    public void setColorPressed(int color) {
        mColorPressed = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate(); // 按下/抬起时换色
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(isPressed() ? mColorPressed : mColorNormal);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, mPaint);
        super.onDraw(canvas);
    }
}
