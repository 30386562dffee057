/*
 * Builds the favourites tabs, one LikeProgramListFragment per title. TITLES drives the tab count,
 * the page titles and the fragment argument, so adding a title adds a tab.
 */
package com.solnodor.bgms_phone.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solnodor.bgms_phone.ui.fragments.me.LikeProgramListFragment;

/**
 * 我的收藏 Adapter
 */

public class MyLikeFragmentAdapter extends FragmentPagerAdapter {
    // 标题集合
    private static final String[] TITLES = {"音乐", "有声内容"};

    public MyLikeFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The titles are the same strings as LikeProgramListAdapter's TYPE_MUSIC and TYPE_XMLY
        // constants, and they are passed as the fragment's argument.
        return LikeProgramListFragment.getInstance(TITLES[position]);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
