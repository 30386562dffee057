/*
 * Shows album search results with cover, category, play count, track total and intro. The first
 * match of the current keyword in each title is coloured red. setKeyword only stores the term, so
 * rows already on screen keep their old colouring until they are bound again. Tapping a row opens
 * AlbumDetailFragment for that album.
 */
package com.solnodor.bgms_phone.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.constant.XmlyConfig;
import com.solnodor.bgms_phone.ui.fragments.demand.AlbumDetailFragment;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;
import com.solnodor.bgms_phone.ui.utils.image.ImageLoader;
import com.solnodor.bgms_phone.utils.NumberUtil;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.List;

/**
 * 点播 --- 搜索Adapter
 */

public class SearchResultAdapter extends BaseRvAdapter<Album> {

    /**
     * This holds the search term used by setKeywordColor on each bind. It is replaced only through
     * setKeyword.
     */
    private String keyword = "";

    public SearchResultAdapter(Context context, List<Album> datas) {
        super(context, datas);
    }

    @Override
    protected int setItemLayoutId(int viewType) {
        return R.layout.fragment_demand_content_album_item;
    }

    @Override
    public int getItemCount() {
        return (mDatas == null) ? 0 : mDatas.size();
    }

    @Override
    public void onBindVH(VH holder, final int position) {

        Album album = mDatas.get(position);

        ImageView img = holder.getView(R.id.img_album);
        ImageLoader.load(mContext, album.getCoverUrlLarge(), img, R.mipmap.recommend_load_error);

        // 类型
        holder.setText(R.id.tv_category, XmlyConfig.getCategory(album.getCategoryId()));

        // 设置专辑名称
        TextView tvAlbumName = holder.getView(R.id.tv_album_name);
        // The title is passed through setKeywordColor, so it may arrive as a spanned CharSequence
        // with red text rather than a plain String.
        tvAlbumName.setText(setKeywordColor(album.getAlbumTitle()));
        tvAlbumName.setBackgroundColor(Color.TRANSPARENT);
        // 设置内容
        TextView tvContent = holder.getView(R.id.tv_content);
        tvContent.setText(album.getAlbumIntro());
        tvContent.setBackgroundColor(Color.TRANSPARENT);
        // 设置播放量
        holder.setText(R.id.tv_play_count, NumberUtil.longToString(album.getPlayCount()));
        // 设置总集数
        holder.setText(R.id.tv_album_total, album.getIncludeTrackCount() + "集");

        // These views are set on every bind, with the counters shown and tv_line hidden, because
        // recycled rows of this layout, which MyLikeRvAdapter also uses, must not keep another
        // state.
        holder.setVisibility(R.id.tv_play_count, View.VISIBLE);
        holder.setVisibility(R.id.tv_album_total, View.VISIBLE);
        holder.setVisibility(R.id.img_play_count, View.VISIBLE);
        holder.setVisibility(R.id.img_album_total, View.VISIBLE);
        holder.setVisibility(R.id.tv_line, View.INVISIBLE);

        // The listener captures the bound position, so it opens the album that was at that index
        // when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 弹出专辑详情Fragment
                FragmentsManger.addFragment(AlbumDetailFragment.getInstance(mDatas.get(position)));
            }
        });
    }

    /**
     * 搜索关键字变色处理
     *
     * @param albumTitle : 专辑名称
     * @return 将关键字变色
     */
    private CharSequence setKeywordColor(String albumTitle) {
        // indexOf is case-sensitive and finds only the first match. For example, "Night Songs"
        // with keyword "Song" gives index 6, and characters 6 to 9 turn red.
        int indexOfKeyword = albumTitle.indexOf(keyword);
        if (indexOfKeyword != -1) {
            SpannableStringBuilder style = new SpannableStringBuilder(albumTitle);
            // 红色
            style.setSpan(new ForegroundColorSpan(Color.RED), indexOfKeyword, indexOfKeyword + keyword.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            return style;
        }
        return albumTitle;
    }

    /**
     * This does not rebind any rows. The caller has to notify the adapter for the new keyword to
     * show.
     */
    public void setKeyword(String kw) {
        keyword = kw;
    }

}
