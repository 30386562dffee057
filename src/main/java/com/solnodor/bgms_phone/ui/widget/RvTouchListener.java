/*
 * Turns finger drags on a list into pull distances. When the last item is fully visible, or a
 * pull-up is under way, upward drags go to pullUp; otherwise, when the first item is fully
 * visible, downward drags go to pullDown. Both report half the finger travel measured from the
 * first move event, with a final call flagged true on release. Subclasses override the two empty
 * hooks.
 */
package com.solnodor.bgms_phone.ui.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.solnodor.bgms_phone.ui.adapter.BaseRvAdapter;
import com.solnodor.bgms_phone.utils.LogUtil;

/**
 * 对 RecyclerView 列表，监听下拉刷新和上拉加载更多的手势
 */
public abstract class RvTouchListener implements View.OnTouchListener {
    private static final String TAG = RvTouchListener.class.getSimpleName();
    private boolean isPullUp; // 是否上拉
    private boolean isPullDown; // 是否下拉
    /**
     * The layout manager and adapter are captured once here, so both must be set on the
     * RecyclerView before this listener is built.
     */
    private LinearLayoutManager mLayoutManager;
    private final BaseRvAdapter mRvAdapter;
    /**
     * Y of the first MOVE in the current gesture, shared by both branches; 0 means no start has
     * been recorded yet.
     */
    private int lastDownY;

    public RvTouchListener(RecyclerView view) {
        mLayoutManager = (LinearLayoutManager) view.getLayoutManager();
        mRvAdapter = (BaseRvAdapter) view.getAdapter();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int lastVisibleItem = mLayoutManager.findLastCompletelyVisibleItemPosition();
        int firstVisibleItem = mLayoutManager.findFirstCompletelyVisibleItemPosition();

        // The pull-up branch is tested first, so when the whole list fits on screen and both ends
        // are visible, only pull-up is tracked.
        if (lastVisibleItem == mRvAdapter.getItemCount() - 1 || isPullUp) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    isPullUp = true;
                    // The start point is taken on the first MOVE, because DOWN is ignored.
                    if (lastDownY == 0) {
                        lastDownY = (int) event.getY();
                    } else {
                        int y = (int) (lastDownY - event.getY());
                        if (y > 0) {
                            // Example: start y 600 with the finger at 400 gives 200, reported as
                            // 100; integer division drops an odd pixel.
                            pullUp(y / 2, false);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    isPullUp = false;
                    LogUtil.e(TAG, "ACTION_UP");
                    // Unlike MOVE, release reports the value even when it is 0 or negative after
                    // the finger moved back; a gesture with no recorded start reports 0.
                    pullUp(lastDownY == 0 ? 0 : (int) (lastDownY - event.getY()) / 2, true);
                    lastDownY = 0;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    isPullUp = false;
                    lastDownY = 0;
                    break;
            }
        } else if (firstVisibleItem == 0 || isPullDown) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    isPullDown = true;
                    if (lastDownY == 0) {
                        lastDownY = (int) event.getY();
                    } else {
                        int y = (int) (event.getY() - lastDownY);
                        if (y > 0) {
                            pullDown(y / 2, false);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    isPullDown = false;
                    LogUtil.e(TAG, "ACTION_UP");
                    pullDown(lastDownY == 0 ? 0 : (int) (event.getY() - lastDownY) / 2, true);
                    lastDownY = 0;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    isPullDown = false;
                    lastDownY = 0;
                    break;
            }
        }


        // Returning false leaves each event unconsumed, so the RecyclerView still scrolls
        // normally.
        return false;
    }

    /**
     * Empty hook: value is half the upward drag in pixels, and up is true only for the release
     * call.
     */
    public void pullUp(int value, boolean up) {

    }

    public void pullDown(int value, boolean up) {

    }
}
