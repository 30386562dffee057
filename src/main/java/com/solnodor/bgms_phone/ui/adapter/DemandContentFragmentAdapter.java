/*
 * Gives the demand page's pager one DemandContentFragment per category in the list passed in,
 * titled by each category's name.
 */
package com.solnodor.bgms_phone.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solnodor.bgms_phone.model.bean.XmlyCategory;
import com.solnodor.bgms_phone.ui.fragments.demand.DemandContentFragment;

import java.util.List;

/**
 * 功能:点播页ViewPager的adapter
 */
public class DemandContentFragmentAdapter extends FragmentPagerAdapter {

    private final List<XmlyCategory> categories;

    public DemandContentFragmentAdapter(FragmentManager fragmentManager, List<XmlyCategory> categories) {
        super(fragmentManager);
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {

        // FragmentPagerAdapter calls this only when no fragment exists yet for the page; the list
        // must not be null, and the page count follows its size.
        return DemandContentFragment.getInstance(categories.get(position));
    }

    @Override
    public int getCount() {

        return categories.size();
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }
}
