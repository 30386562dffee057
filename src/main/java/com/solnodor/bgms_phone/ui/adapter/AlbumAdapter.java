/*
 * Binds SDK Album objects into rows showing cover, category name, title, intro, play count and
 * track count, and opens an album detail page when a row is tapped. It uses BaseRvAdapter.VH for
 * cached view lookup. The base constructor keeps the caller's list reference rather than copying
 * it, so albums a caller appends to that list appear here after a notify call.
 */
package com.solnodor.bgms_phone.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.constant.XmlyConfig;
import com.solnodor.bgms_phone.ui.fragments.demand.AlbumDetailFragment;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;
import com.solnodor.bgms_phone.ui.utils.AlbumStringUtil;
import com.solnodor.bgms_phone.ui.utils.image.ImageLoader;
import com.solnodor.bgms_phone.utils.NumberUtil;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.List;

public class AlbumAdapter extends BaseRvAdapter<Album> {

    public AlbumAdapter(Context context, List<Album> datas) {
        super(context, datas);

    }

    @Override
    protected int setItemLayoutId(int viewType) {

        return R.layout.fragment_demand_content_album_item;
    }

    @Override
    public int getItemCount() {

        // With a null list one row is still reported, but onBindVH skips it, so that row keeps the
        // layout as inflated.
        return mDatas == null ? 1 : mDatas.size();
    }

    @Override
    public void onBindVH(final BaseRvAdapter.VH holder, final int position) {

        if (mDatas != null) {
            final Album album = mDatas.get(position);
            ImageView coverImg = holder.getView(R.id.img_album);
            //加载专辑封面
            ImageLoader.load(mContext, album.getCoverUrlLarge(), coverImg,
                    R.mipmap.recommend_load_error);
            //根据album的categoryId取得其所属分类名
            holder.setText(R.id.tv_category, XmlyConfig.getCategory(album.getCategoryId()));
            TextView tv_album_intro = holder.getView(R.id.tv_content);
            TextView tv_title = holder.getView(R.id.tv_album_name);
            tv_album_intro.setText(album.getAlbumIntro());
            tv_title.setText(AlbumStringUtil.doWith(album.getAlbumTitle()));
            // Backgrounds are set to transparent only when real text is bound, so only rows that
            // have data lose whatever background the layout gives these views.
            tv_album_intro.setBackgroundColor(Color.TRANSPARENT);
            tv_title.setBackgroundColor(Color.TRANSPARENT);

            //播放量和集数
            holder.setText(R.id.tv_play_count, NumberUtil.longToString(album.getPlayCount()));
            // The track count gets the unit 集 appended, e.g. 12 tracks display as "12集".
            holder.setText(R.id.tv_album_total, album.getIncludeTrackCount() + "集");
            holder.setVisibility(R.id.tv_play_count, View.VISIBLE);
            holder.setVisibility(R.id.tv_album_total, View.VISIBLE);
            holder.setVisibility(R.id.img_play_count, View.VISIBLE);
            holder.setVisibility(R.id.img_album_total, View.VISIBLE);
            holder.setVisibility(R.id.tv_line, View.INVISIBLE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The album is read at click time through holder.getLayoutPosition() rather
                    // than the captured position, so a row that has moved after later insertions
                    // still opens the album it now shows.
                    FragmentsManger.addFragment(AlbumDetailFragment.getInstance(mDatas.get(holder.getLayoutPosition())));
                }
            });
        }
    }
}
