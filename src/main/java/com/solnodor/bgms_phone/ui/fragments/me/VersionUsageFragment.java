/*
 * Shows the version notes. findView puts the text that FucUtil.readFile returns for
 * version_usage.txt, read as UTF-8, into a TextView, and the back row pops the fragment stack.
 */
package com.solnodor.bgms_phone.ui.fragments.me;

import android.view.View;
import android.widget.TextView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.ui.fragments.BaseFragment;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;
import com.solnodor.bgms_phone.ui.utils.FucUtil;

/**
 * 更新版本的介绍
 */
public class VersionUsageFragment extends BaseFragment implements View.OnClickListener {

    public static VersionUsageFragment getInstance() {
        return new VersionUsageFragment();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_version_usage;
    }

    @Override
    protected void initView() {
        adjustDisplayArea(R.id.layout_root);
        findView();
    }

    private void findView() {
        mRootView.findViewById(R.id.rl_back).setOnClickListener(this);
        TextView usage = mRootView.findViewById(R.id.tv_usage);
        usage.setText(FucUtil.readFile(mActivity, "version_usage.txt", "utf-8"));
    }

    @Override
    protected void initData() {

    }

    public static String TAG() {
        return VersionUsageFragment.class.getSimpleName();
    }

    /**
     * The back row is the only view registered with this listener, so no view id check is made
     * before popping.
     */
    @Override
    public void onClick(View v) {
        //必定是返回
        FragmentsManger.pop();
    }
}
