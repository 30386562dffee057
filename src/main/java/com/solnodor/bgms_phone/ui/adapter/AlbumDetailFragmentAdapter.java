/*
 * Supplies the two pages of the album detail pager, a track list at index 0 and an introduction at
 * index 1, together with their titles. Each fragment it creates is recorded under its tag so other
 * code can reach it through getFragment.
 */
package com.solnodor.bgms_phone.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solnodor.bgms_phone.ui.fragments.demand.IntroFragment;
import com.solnodor.bgms_phone.ui.fragments.demand.TrackFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 专辑详情页中节目与简介两页的切换
 */

public class AlbumDetailFragmentAdapter extends FragmentPagerAdapter {
    private static final int TRACK = 0;
    private static final int INTRO = 1;
    private static final int PAGES = 2;
    private static final String[] PAGE_TITLES = new String[]{"节目", "简介"};
    private Map<String, Fragment> fragments = new HashMap<>();

    public AlbumDetailFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    //按位置创建对应的fragment，并按tag保存
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment for
        // that page yet, so the map is filled as each page is first created.
        switch (position) {
            case TRACK:

                TrackFragment trackFragment = TrackFragment.getInstance();
                fragments.put(trackFragment.tag(), trackFragment);
                return trackFragment;
            case INTRO:

                IntroFragment introFragment = IntroFragment.getInstance();
                fragments.put(introFragment.tag(), introFragment);
                return introFragment;

            // The pager never reaches this branch because getCount reports two pages, and the
            // fragment made here is not stored in the map.
            default:
                return TrackFragment.getInstance();

        }
    }

    @Override
    public int getCount() {
        return PAGES;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0 and 1 throw ArrayIndexOutOfBoundsException.
        return PAGE_TITLES[position];
    }

    /**
     * 根据tag，从集合中获取 fragment
     *
     * @param tag fragment的tag
     * @return 对应的fragment，没有则为null
     */
    public Fragment getFragment(String tag) {
        return fragments.get(tag);
    }
}
