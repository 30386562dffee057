/*
 * Shows the list of supported smart-home models in a vertical list. initView binds the adapter to
 * mDatas, and initData schedules a handler message 500 ms later. handleMessage, which reacts to
 * any message, then asks SmartSupportPresenter for the list, and onGetSmartSupportList replaces
 * the list contents and refreshes the adapter.
 */
package com.solnodor.bgms_phone.ui.fragments.smarthome;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.model.bean.SmartHomeSupport;
import com.solnodor.bgms_phone.presenter.smarthome.SmartSupportPresenter;
import com.solnodor.bgms_phone.ui.adapter.SmarthomeSupportRvAdapter;
import com.solnodor.bgms_phone.ui.fragments.BaseFragment;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;
import com.solnodor.bgms_phone.ui.views.ISmartSupportView;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能家居机型支持列表
 */
public class SmarthomeSupportFragment extends BaseFragment implements ISmartSupportView, View.OnClickListener {
    private SmartSupportPresenter mPresenter;
    private SmarthomeSupportRvAdapter mRvAdapter;
    /**
     * One list instance shared with the adapter; it is refilled in place and never replaced.
     */
    private List<SmartHomeSupport> mDatas = new ArrayList<>();

    public static SmarthomeSupportFragment getInstance() {
        return new SmarthomeSupportFragment();
    }

    public static String TAG() {
        return SmarthomeSupportFragment.class.getSimpleName();
    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_smarthome_item_banner_detail;
    }

    @Override
    protected void initView() {
        adjustDisplayArea(R.id.layout_root);
        findView();
    }

    private void findView() {
        mRootView.findViewById(R.id.rl_back).setOnClickListener(this);

        RecyclerView rv = mRootView.findViewById(R.id.recylerview);
        rv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mRvAdapter = new SmarthomeSupportRvAdapter(mActivity, mDatas);
        rv.setAdapter(mRvAdapter);
    }

    @Override
    protected void initData() {
        mPresenter = new SmartSupportPresenter(this);
        // Delays the fetch by 500 ms; handleMessage does not check the message id 0.
        mBaseHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    protected void handleMessage(Message msg) {
        mPresenter.getSupportDeviceList();
    }

    /**
     * @param datas 智能硬件List
     */
    @Override
    public void onGetSmartSupportList(List<SmartHomeSupport> datas) {
        // Clearing before addAll makes each result replace the previous one rather than add to it.
        mDatas.clear();
        mDatas.addAll(datas);
        mRvAdapter.notifyDataSetChanged();


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.detach();
    }

    @Override
    public void onClick(View view) {
        // Only rl_back has this listener, so any click leaves the screen.
        FragmentsManger.pop();
    }
}
