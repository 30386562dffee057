/*
 * Screen that hosts the liked-content tabs. Its ViewPager gets a MyLikeFragmentAdapter built on
 * the child fragment manager, the TabLayout is bound to that pager, and the back row pops this
 * fragment through FragmentsManger.
 */
package com.solnodor.bgms_phone.ui.fragments.me;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.ui.adapter.MyLikeFragmentAdapter;
import com.solnodor.bgms_phone.ui.fragments.BaseFragment;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;

public class MyLikeFragment extends BaseFragment implements View.OnClickListener {
    private ViewPager mVp;
    private TabLayout mTabLayout;

    public static MyLikeFragment getInstance() {
        return new MyLikeFragment();
    }


    public static String TAG() {
        return MyLikeFragment.class.getSimpleName();

    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_mylike;
    }

    @Override
    protected void initView() {
        adjustDisplayArea(R.id.layout_root);
        findView();
    }

    private void findView() {
        mRootView.findViewById(R.id.rl_back).setOnClickListener(this);
        mVp = mRootView.findViewById(R.id.viewpager);
        mTabLayout = mRootView.findViewById(R.id.tablayout);
    }

    @Override
    protected void initData() {
        // The pages are created with the child fragment manager, so they are nested in this
        // fragment; the TabLayout is bound after the adapter is set, and its tabs follow the
        // adapter's page titles.
        mVp.setAdapter(new MyLikeFragmentAdapter(getChildFragmentManager()));
        mTabLayout.setupWithViewPager(mVp);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                FragmentsManger.pop();
                break;
            default:
        }

    }

}
