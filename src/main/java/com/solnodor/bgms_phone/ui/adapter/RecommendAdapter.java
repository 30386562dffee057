/*
 * Shows up to six recommended albums, each as a cover and a processed title, and opens
 * AlbumDetailFragment when one is tapped. When the list is null it still reports six rows, which
 * onBindVH leaves unbound, so the grid keeps its shape.
 */
package com.solnodor.bgms_phone.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.ui.fragments.demand.AlbumDetailFragment;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;
import com.solnodor.bgms_phone.ui.utils.AlbumStringUtil;
import com.solnodor.bgms_phone.ui.utils.image.ImageLoader;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.List;

/**
 * 音乐界面 --- 推荐Adapter
 */

public class RecommendAdapter extends BaseRvAdapter<Album> {

    public RecommendAdapter(Context context, List<Album> datas) {
        super(context, datas);
    }

    @Override
    protected int setItemLayoutId(int viewType) {
        return R.layout.fragment_demand_content_recommend_item;
    }

    @Override
    public int getItemCount() {
        // 最多显示6个
        if (mDatas == null)
            return 6;
        // The count is capped at six. For example, 10 albums show 6 rows and 4 albums show 4 rows.
        return mDatas.size() > 6 ? 6 : mDatas.size();
    }

    @Override
    public void onBindVH(final VH holder, final int position) {
        if (mDatas != null) {
            ImageView imgAlbum = holder.getView(R.id.img_album);
            // The large cover URL is loaded, with recommend_load_error passed to ImageLoader as
            // the fallback image.
            ImageLoader.load(mContext, mDatas.get(position).getCoverUrlLarge(), imgAlbum, R.mipmap.recommend_load_error);
            holder.setText(R.id.tv_album_name, AlbumStringUtil.doWith(mDatas.get(position).getAlbumTitle()));
            // The album is read with getLayoutPosition at tap time, so it is the one currently at
            // that row rather than the one present at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 添加(弹出)Fragment
                    FragmentsManger.addFragment(AlbumDetailFragment.getInstance(mDatas.get(holder.getLayoutPosition())));
                }
            });
        }
    }
}
