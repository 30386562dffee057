// Stand-in for the floating-action-button library's AddFloatingActionButton: a round button showing a "+".
package com.ddz.floatingactionbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * 画 "+" 的圆形按钮
 */
public class AddFloatingActionButton extends FloatingActionButton {

    public AddFloatingActionButton(Context context) {
        this(context, null);
    }

    public AddFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f, half = Math.min(getWidth(), getHeight()) / 6f;
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(half / 3);
        canvas.drawLine(cx - half, cy, cx + half, cy, mPaint);
        canvas.drawLine(cx, cy - half, cx, cy + half, mPaint);
    }
}
