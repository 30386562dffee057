/*
 * Reserves a band above each row that starts a new letter group, and paints a grey band with that
 * group's letters into it. Both passes read the letters by layout position from the list the
 * adapter also shows. The list must therefore stay sorted by letters and in step with the adapter
 * for the bands to match the groups.
 */
package com.solnodor.bgms_phone.ui.widget.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.solnodor.bgms_phone.model.bean.SortModel;

import java.util.List;

/**
 * 按首字母分组的标题栏：第一行及首字母变化的行上方画一条带字母的标题栏
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {

    private final List<? extends SortModel<?>> mDatas; // 与 Adapter 同一个列表
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTitleHeight;
    private final int mPaddingLeft;

    public TitleItemDecoration(Context context, List<? extends SortModel<?>> datas) {
        mDatas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        // The band is 30 dp high and the text is inset 16 dp; the text size uses scaledDensity, so
        // it follows the user's font scale.
        mTitleHeight = (int) (30 * density);
        mPaddingLeft = (int) (16 * density);
        mPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * 该位置上方是否需要标题栏
     */
    private boolean hasTitle(int position) {
        // Positions outside the list, such as -1, get no band.
        if (position < 0 || position >= mDatas.size()) return false;
        // Position 0 always starts a group, and after that only a change of letters from the item
        // before does, compared null-safely. E.g. letters A, A, B give bands above positions 0 and
        // 2.
        return position == 0 || !TextUtils.equals(mDatas.get(position).getLetters(),
                mDatas.get(position - 1).getLetters());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // The top offset pushes the row down by the band height, leaving the gap that onDraw
        // fills.
        outRect.set(0, hasTitle(position) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (!hasTitle(position)) continue;
            // The band sits directly above the child's top margin, in the gap getItemOffsets made.
            int bottom = child.getTop() - params.topMargin;
            int top = bottom - mTitleHeight;
            mPaint.setColor(0xFFEEEEEE);
            c.drawRect(left, top, right, bottom, mPaint);
            String letters = mDatas.get(position).getLetters();
            // Null letters still get the empty band; only the text is skipped.
            if (letters == null) continue;
            mPaint.setColor(0xFF666666);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Centres the text vertically. With band height 90, fm.top -30 and fm.bottom 8, the
            // baseline is 56, so the glyph box spans 26 to 64 with its middle at 45.
            float baseline = top + (mTitleHeight - fm.bottom - fm.top) / 2;
            c.drawText(letters, left + mPaddingLeft, baseline, mPaint);
        }
    }
}
