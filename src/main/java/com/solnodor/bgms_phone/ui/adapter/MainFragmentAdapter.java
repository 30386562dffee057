/*
 * Supplies the three main pages (demand, smart home and me) to a ViewPager at positions 0 to 2.
 * Each fragment getItem builds is remembered under that fragment's TAG, so callers can fetch it
 * later with getFragment.
 */
package com.solnodor.bgms_phone.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solnodor.bgms_phone.ui.fragments.main.DemandFragment;
import com.solnodor.bgms_phone.ui.fragments.main.MeFragment;
import com.solnodor.bgms_phone.ui.fragments.main.SmartHomeFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 主页各Fragment的FragmentPagerAdapter,位置从0开始
 */
public class MainFragmentAdapter extends FragmentPagerAdapter {
    private static final int DEMAND = 0;
    private static final int SMARTHOME = 1;
    private static final int ME = 2;
    private static final int PAGES = 3;

    // 保存Fragment的引用
    private Map<String, Fragment> fragments = new HashMap<>();

    public MainFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f;
        switch (position) {
            case DEMAND:
                f = DemandFragment.getInstance();
                fragments.put(DemandFragment.TAG(), f);
                break;
            case SMARTHOME:
                f = SmartHomeFragment.getInstance();
                fragments.put(SmartHomeFragment.TAG(), f);
                break;
            case ME:
                f = MeFragment.getInstance();
                fragments.put(MeFragment.TAG(), f);
                break;
            // Positions outside 0 to 2 get a demand fragment that is not recorded in the map.
            default:
                f = DemandFragment.getInstance();
                break;
        }
        return f;
    }

    public Fragment getFragment(String tag) {
        return fragments.get(tag);
    }

    @Override
    public int getCount() {
        // There are always three pages, matching the position constants 0, 1 and 2.
        return PAGES;
    }
}
