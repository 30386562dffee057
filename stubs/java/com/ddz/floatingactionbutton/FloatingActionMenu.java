// Stand-in for the floating-action-button library's FloatingActionMenu: a "+" button that shows/hides the buttons declared inside it.
package com.ddz.floatingactionbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 竖排菜单：XML 中声明的子按钮在上，自带的 "+" 按钮(actionButton)在最下；
 * 点击 "+" 展开/收起子按钮，收起时子按钮隐藏。
 * 字段名 actionButton、buttonNormalColor、buttonPressedColor 被调用方反射读写，不可改名。
 */
public class FloatingActionMenu extends LinearLayout {

    private AddFloatingActionButton actionButton;
    private int buttonNormalColor = 0xFF3F51B5;
    private int buttonPressedColor = 0xFF303F9F;
    private boolean mExpanded;

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        actionButton = new AddFloatingActionButton(context);
        actionButton.setColorNormal(buttonNormalColor);
        actionButton.setColorPressed(buttonPressedColor);
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(!mExpanded);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(actionButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setExpanded(false);
    }

    private void setExpanded(boolean expanded) {
        mExpanded = expanded;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != actionButton) child.setVisibility(expanded ? VISIBLE : GONE);
        }
        actionButton.setRotation(expanded ? 45 : 0); // 展开时 "+" 转成 "×"
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        actionButton.mColorPressed = buttonPressedColor; // 按下颜色取自 buttonPressedColor
        super.dispatchDraw(canvas);
    }
}
