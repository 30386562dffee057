/*
 * Swaps a ViewPager's internal scroller for a FixedSpeedScroller with duration 800 and a
 * LinearOutSlowInInterpolator, by reflection on the private support-library field mScroller, so
 * page changes animate over that fixed duration.
 */
package com.solnodor.bgms_phone.ui.manager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;

import com.solnodor.bgms_phone.ui.widget.FixedSpeedScroller;

import java.lang.reflect.Field;

public class ViewPagerScrollerManager {

    public static void setScroll(Context context, ViewPager viewPager){
        try {
            Class<?> cls = Class.forName("android.support.v4.view.ViewPager");

            Field scrollerField = cls.getDeclaredField("mScroller");

            FixedSpeedScroller scroller = new FixedSpeedScroller(context,
                    new LinearOutSlowInInterpolator());

            scroller.setmDuration(800);

            scrollerField.setAccessible(true);

            scrollerField.set(viewPager, scroller);

        } catch (Exception e) {
            // Any failure, such as the field not existing, is only printed, and the pager keeps
            // its own scroller.
            e.printStackTrace();
        }
    }
}
