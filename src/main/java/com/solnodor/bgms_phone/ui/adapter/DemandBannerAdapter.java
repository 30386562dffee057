/*
 * Feeds the demand page's banner ViewPager with a near-endless run of pages that cycle through the
 * banner list. Each page loads its image with rounded corners and opens album detail when tapped.
 * Page positions are folded onto the list with modulo, so DemandRvAdapter can start far from zero
 * and scroll both ways.
 */
package com.solnodor.bgms_phone.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.ui.fragments.demand.AlbumDetailFragment;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;
import com.solnodor.bgms_phone.ui.utils.image.ImageLoader;
import com.ximalaya.ting.android.opensdk.model.banner.BannerV2;

import java.util.List;

/**
 * 功能:点播页轮播图片 Adapter
 */
public class DemandBannerAdapter extends PagerAdapter {


    private final Context mContext;
    private final List<BannerV2> mDatas;

    public DemandBannerAdapter(Context context, List<BannerV2> datas) {
        mDatas = datas;
        mContext = context;
    }

    //无限轮播，返回一个适当的大小
    @Override
    public int getCount() {

        // With no banners a single empty page is shown; otherwise Integer.MAX_VALUE pages are
        // reported and instantiateItem maps each one back into the list.
        return mDatas == null || mDatas.size() == 0 ? 1 : Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {

        // Inflating with a null root means the item layout's own root layout params are not
        // applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_demand_content_banner_item, null);
        if (mDatas != null && mDatas.size() > 0) {
            ImageView imageView = view.findViewById(R.id.img_banner);
            // The position is folded into the list: with 4 banners, page 40002 shows banner 40002
            // % 4 = 2.
            ImageLoader.loadRoundCorners(mContext, mDatas.get(position % mDatas.size()).getBannerUrl(), imageView, 5);


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int albumId = mDatas.get(position % mDatas.size()).getAlbumId();
                    int trackId = mDatas.get(position % mDatas.size()).getTrackId();
                    // An album id takes precedence over a track id, and when neither is positive
                    // the tap does nothing.
                    if (albumId > 0) {
                        FragmentsManger.addFragment(AlbumDetailFragment.getInstance(String.valueOf(albumId)));
                    } else if (trackId > 0) {
                        FragmentsManger.addFragment(AlbumDetailFragment.getInstanceV2(String.valueOf(trackId)));
                    }
                }
            });

        }
        container.addView(view);//记得一定要添加view
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
