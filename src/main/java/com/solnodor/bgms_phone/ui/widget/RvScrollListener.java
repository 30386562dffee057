/*
 * Scroll listener that calls the subclass's onLoadMore() once scrolling comes to rest with the
 * last item fully visible, provided the most recent scroll step moved toward the end of the list.
 * onScrolled records the direction on every step, and onScrollStateChanged checks it when the list
 * goes idle.
 */
package com.solnodor.bgms_phone.ui.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 上滑滑动监听
 */
public abstract class RvScrollListener extends RecyclerView.OnScrollListener {
    private final static String TAG = RvScrollListener.class.getSimpleName();
    /**
     * Holds the direction of the latest onScrolled step only, so a final step with dy of 0 or less
     * blocks the load even after a long upward scroll.
     */
    private boolean slideUp;

    /**
     * 实现上拉加载更多机制
     * 详见 {@link #onScrollStateChanged(RecyclerView, int) }
     */
    public abstract void onLoadMore();

    /**
     * 判断是否要执行 {@link #onLoadMore() } 加载更多
     * @param recyclerView  容器 RecyclerView
     * @param newState      当前滚动状态
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Throws ClassCastException unless the list uses LinearLayoutManager or a subclass
            // such as GridLayoutManager.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                // 上拉加载更多
                if (slideUp  && lastVisibleItem == totalItemCount-1) {
                    onLoadMore();
                }
            }
        }
    }

    /**
     * 获取当前是否是上滑状态
     * @param dx    RecyclerView 水平滚动距离
     * @param dy    RecyclerView 垂直滚动距离，dy > 0 即为上滑
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        slideUp = dy > 0;
    }
}
