/*
 * Holds Album items for a list that uses the shared album item layout. It reports one row per
 * album, and zero rows when the list is null.
 */
package com.solnodor.bgms_phone.ui.adapter;

import android.content.Context;

import com.solnodor.bgms_phone.R;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.List;

/**
 * 我的喜好 Adapter
 */

public class MyLikeRvAdapter extends BaseRvAdapter<Album> {

    public MyLikeRvAdapter(Context context, List<Album> datas) {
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
    }
}
