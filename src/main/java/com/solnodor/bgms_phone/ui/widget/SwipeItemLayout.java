/*
 * A row whose menu sits just outside its right edge and is revealed by scrolling the row's own
 * content to the left, with scrollX running from 0 (closed) to the menu width (open). The nested
 * listener, attached to a RecyclerView, follows one gesture at a time. On down it finds the row
 * under the finger and decides whether to pass the gesture on, drag that row or close the open
 * one. On move it scrolls the target once horizontal travel beats both the slop and the vertical
 * travel, and on up it snaps the row open or shut. The open row is remembered between gestures.
 */
package com.solnodor.bgms_phone.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑菜单行：第一个子 View 为内容(宽度铺满)，第二个为菜单(自身宽度，藏在右侧)，左滑露出菜单。
 * 拖动由 {@link OnSwipeItemTouchListener} 处理。
 */
public class SwipeItemLayout extends ViewGroup {

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int menuWidth() {
        // This is the width the menu got at layout, so it is 0 before the first layout or without
        // a menu, which holds every drag at 0.
        return getChildCount() > 1 ? getChildAt(1).getWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Needs at least one child; the content is measured with the row's own specs, and its
        // height becomes the row height.
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            // The menu keeps its own layout width with no limit from the row, and is forced to
            // exactly the content's height so that both fill the row.
            menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                    menu.getLayoutParams().width), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        // The content fills the row, and the menu is placed from x = width to width + its measured
        // width, outside the visible bounds until the row scrolls left.
        getChildAt(0).layout(0, 0, width, b - t);
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            menu.layout(width, 0, width + menu.getMeasuredWidth(), b - t);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scrollTo(0, 0); // 回收或重新绑定的行显示为关闭
    }

    /**
     * 处理 RecyclerView 中各行的侧滑：同一时间只打开一行，点在别处时关闭已打开的行，
     * 竖向滑动和内容点击照常传递。
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int mTouchSlop;
        private SwipeItemLayout mOpened; // 当前打开的行
        private SwipeItemLayout mTarget; // 本次手势拖动的行
        private float mDownX, mDownY;
        /**
         * The target row's scrollX when the gesture began, so a drag on an open row continues from
         * its open offset.
         */
        private int mStartScroll;
        private boolean mDragging;
        private boolean mConsume; // 本次手势整个吃掉(关闭已打开的行)

        public OnSwipeItemTouchListener(Context context) {
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Once this returns true, RecyclerView sends the rest of the gesture to onTouchEvent,
            // which runs the same handler and ignores its result.
            return handle(rv, e);
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            handle(rv, e);
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        private boolean handle(RecyclerView rv, MotionEvent e) {
            float x = e.getX(), y = e.getY();
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = x;
                    mDownY = y;
                    mDragging = false;
                    mConsume = false;
                    View child = rv.findChildViewUnder(x, y);
                    mTarget = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    // A row that was closed by other means, e.g. the reset on detach, no longer
                    // counts as open.
                    if (mOpened != null && mOpened.getScrollX() == 0) mOpened = null;
                    if (mOpened == null) {
                        mStartScroll = 0;
                        // With no open row, down is not intercepted, so taps and vertical scrolls
                        // reach the list as usual; a horizontal drag can still start on move.
                        return false;
                    }
                    if (mTarget == mOpened) {
                        // 点在菜单上交给菜单；点在内容上则拖动或点击关闭
                        if (x >= mOpened.getRight() - mOpened.getScrollX()) {
                            // An x at or beyond the content's visible right edge lies in the
                            // revealed menu, e.g. right 1080 and scrollX 240 means x ≥ 840. The
                            // row is then dropped as the target so the menu gets the tap.
                            mTarget = null;
                            return false;
                        }
                        // Intercepting here keeps the tap from reaching the open row's content,
                        // and any drag starts from the current open offset.
                        mStartScroll = mOpened.getScrollX();
                        return true;
                    }
                    // 点在别处：关闭已打开的行
                    mOpened.scrollTo(0, 0);
                    mOpened = null;
                    mTarget = null;
                    // The whole gesture is swallowed, so the touch that closed the other row does
                    // nothing else.
                    mConsume = true;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (mConsume) return true;
                    if (mTarget == null) return false;
                    float dx = x - mDownX;
                    if (!mDragging) {
                        // Dragging starts only when horizontal travel exceeds both the touch slop
                        // and the vertical travel; the list's parent is then asked not to
                        // intercept.
                        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(y - mDownY)) {
                            mDragging = true;
                            rv.getParent().requestDisallowInterceptTouchEvent(true);
                        } else if (Math.abs(y - mDownY) > mTouchSlop && mTarget != mOpened) {
                            mTarget = null; // 竖向滑动交给列表
                            return false;
                        } else {
                            // While travel is still within the slop, keep waiting, intercepting
                            // only when the target is the open row.
                            return mTarget == mOpened;
                        }
                    }
                    // Leftward movement (negative dx) raises scrollX, which is clamped to [0,
                    // menuWidth]: e.g. start 0 and menu 200 give 150 for dx -150, 200 for dx -300
                    // and 0 for dx +50.
                    int scroll = (int) Math.max(0, Math.min(mTarget.menuWidth(), mStartScroll - dx));
                    mTarget.scrollTo(scroll, 0);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The gesture counts as consumed if it closed another row, dragged a row, or
                    // started on the open row's content.
                    boolean consumed = mConsume || mDragging || (mTarget != null && mTarget == mOpened);
                    if (mTarget != null && consumed) {
                        // 拖过菜单一半则打开，否则(包括点击已打开行的内容)关闭
                        boolean open = mDragging && mTarget.getScrollX() > mTarget.menuWidth() / 2;
                        mTarget.scrollTo(open ? mTarget.menuWidth() : 0, 0);
                        mOpened = open ? mTarget : null;
                    }
                    // Per-gesture state is cleared on both up and cancel, so the next down starts
                    // fresh; only mOpened carries over.
                    mTarget = null;
                    mDragging = false;
                    mConsume = false;
                    return consumed;
            }
            // Any other action, such as a second pointer, is left to the list.
            return false;
        }
    }
}
