/*
 * Lists favourite programs wrapped in SortModel, each row with a delete button. Tapping the
 * content area goes to the base item click listener. Tapping delete goes to
 * OnItemSwipeRemoveListener with the row's current position. The content type given to
 * setContentType decides what fills the two title views: music shows the trimmed program name and
 * the artist, and anything else shows the trimmed album name and the program name. Removing the
 * entry from the data is left to the listener.
 */
package com.solnodor.bgms_phone.ui.adapter;

import android.content.Context;
import android.view.View;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.model.bean.LikeProgram;
import com.solnodor.bgms_phone.model.bean.SortModel;

import java.util.List;

/**
 * 我的收藏
 * 可滑动删除列表的Adapter
 */

public class LikeProgramListAdapter extends BaseRvAdapter<SortModel<LikeProgram>> {

    /**
     * This field stays null until setContentType is called, and any value other than TYPE_MUSIC,
     * including null, takes the album branch in onBindVH.
     */
    private String mContentType;

    public void setContentType(String contentType) {
        this.mContentType = contentType;
    }

    /**
     * Compared with equals against mContentType. The text is the same as the first tab title in
     * MyLikeFragmentAdapter.
     */
    private static final String TYPE_MUSIC = "音乐";
    private static final String TYPE_XMLY = "有声内容";

    public LikeProgramListAdapter(Context context, List<SortModel<LikeProgram>> datas) {
        super(context, datas);
    }

    @Override
    protected int setItemLayoutId(int viewType) {
        return R.layout.fragment_mylike_programlist_rv_item;
    }

    @Override
    public int getItemCount() {
        return (mDatas == null) ? 0 : mDatas.size();
    }

    @Override
    public void onBindVH(final VH holder, int position) {
        // 显示内容(按类型判断)
        if (TYPE_MUSIC.equals(mContentType)) {
            // 去掉开头末尾的空格
            holder.setText(R.id.tv_title1, mDatas.get(position).getData().getProgramName().trim());
            holder.setText(R.id.tv_title2, mDatas.get(position).getData().getArtist());
        } else {
            // 将专辑名称和节目名称放两个位置
            holder.setText(R.id.tv_title1, mDatas.get(position).getData().getAlbum().trim());
            holder.setText(R.id.tv_title2, mDatas.get(position).getData().getProgramName());
        }
        // 内容容器的点击事件
        holder.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the rl_content container gets this listener. It reports the whole itemView
                // and the position at tap time.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
            }
        });

        // 删除按钮的点击事件
        holder.getView(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a delete tap does nothing, and the row stays in the list.
                if (mOnItemSwipeRemoveListener != null) {
                    mOnItemSwipeRemoveListener.onItemSwipeRemoved(holder.getLayoutPosition());
                }
            }
        });
    }

    public void setOnItemSwipeRemoveListener(OnItemSwipeRemoveListener onItemSwipeRemoveListener) {
        this.mOnItemSwipeRemoveListener = onItemSwipeRemoveListener;
    }

    // 事件接口
    private OnItemSwipeRemoveListener mOnItemSwipeRemoveListener;

    // 接口
    public interface OnItemSwipeRemoveListener {
        /**
         * The position is the row's layout position at the moment delete was tapped.
         */
        void onItemSwipeRemoved(int position);
    }

}
