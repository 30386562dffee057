/*
 * Shows an album's introduction as a list, one string per row in the intro item layout.
 */
package com.solnodor.bgms_phone.ui.adapter;

import android.content.Context;

import com.solnodor.bgms_phone.R;

import java.util.List;

/**
 * 专辑详情---专辑介绍 Adapter
 */

public class IntroAdapter extends BaseRvAdapter<String> {
    public IntroAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    protected int setItemLayoutId(int viewType) {
        return R.layout.album_intro_recylerview_item;
    }

    @Override
    public void onBindVH(VH holder, final int position) {
        // Each string is put into the row's text view exactly as stored, with no trimming or
        // formatting.
        holder.setText(R.id.tv_content , mDatas.get(position));
    }
}
