/*
 * Single-line TextView that paints its own text and, once started, scrolls it leftward frame by
 * frame like a marquee. onMeasure copies the text, color and size into a private Paint and
 * measures the text width. onDraw paints the text at an offset and, while running, advances the
 * offset and requests the next frame. start() and stop() only toggle the running flag, and the
 * paint color switches between two resource colors to show that state.
 */
package com.solnodor.bgms_phone.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solnodor.bgms_phone.R;

/**
 * 可用作盒子名称跑马灯
 */
@SuppressLint("AppCompatCustomView")
public class AutoTextView extends TextView {
    public static final String TAG= AutoTextView.class.getSimpleName();
    public static final int SCROLL_SLOW=0;
    public static final int SCROLL_NORM=1;
    public static final int SCROLL_FAST=2;
    private String mText;
    private int mTextColor;
    private float mTextSize;
    /**
     * Distance the text has travelled from the right edge; the drawn x is the measured width minus
     * this value.
     */
    private float offX=0;
    /**
     * Pixels advanced per frame; stays 2 until setScrollMode is called.
     */
    private float mStep=2;
    private Rect mRect=new Rect();
    private Paint mPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mStart;

    public AutoTextView(Context context){
        super(context);
        setSingleLine(true);
    }

    public AutoTextView(Context context,AttributeSet attrs){
        super(context,attrs);
        setSingleLine(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // onDraw paints this cached copy, so the text shown is the one read at the last measure
        // pass.
        mText=getText().toString();
        mTextColor=getCurrentTextColor();
        mTextSize=getTextSize();
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize);
        mPaint.getTextBounds(mText,0,mText.length(),mRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mStart){
            // While stopped, offX equals the width, which gives x = 0, so the text rests at the
            // left edge and the first running frame starts from there.
            offX=getMeasuredWidth();
            mPaint.setColor(getResources().getColor(R.color.gray));
        }else {
            mPaint.setColor(getResources().getColor(R.color.red_orange));
        }
        float X=getMeasuredWidth()-offX;
        float Y=(getMeasuredHeight()/2)+(mPaint.descent()-mPaint.ascent())/2;
        canvas.drawText(mText,X,Y,mPaint);
        if (mStart){
            offX=offX+mStep;
            // Example with width 300, text width 100 and step 1: x falls from 0 until offX reaches
            // 400 (x = -100, text fully off the left). offX then resets to 0, x becomes 300 and
            // the text re-enters from the right.
            if (offX>=getMeasuredWidth()+mRect.width())
                offX=0;
            // Requests the next onDraw, so frames keep coming until stop() clears the flag.
            invalidate();
        }
    }

    /**
     * 设置滚动模式
     * @param scrollMode
     */
    public void setScrollMode(int scrollMode){
        if (scrollMode== SCROLL_SLOW)
            mStep=0.5f;
        else if (scrollMode== SCROLL_NORM)
            mStep=1.0f;
        else {
            // Reached by SCROLL_FAST and by any unknown value alike.
            mStep=1.5f;
        }
    }

    /**
     * 开始跑马灯
     */
    public void start(){
        this.mStart=true;
        postInvalidate();
    }

    /**
     * 停止跑马灯
     */
    public void stop(){
        this.mStart=false;
    }
}
