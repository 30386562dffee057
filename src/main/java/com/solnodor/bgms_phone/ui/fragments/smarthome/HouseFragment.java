/*
 * Shows the smart-home devices of one room in a three-column grid and keeps that list in step with
 * pushes relayed by MainFragment. A device-change push carries a state code, and
 * onSmarthomeDeviceChanged uses it to make SmarthomeDevicePresenter fetch the inserted, updated or
 * deleted devices. These come back through onDeviceInsert, onDeviceUpdate or onDeviceDelete, while
 * status pushes arrive through onSmarthomeStateChanged. Each handler returns at once when no House
 * was passed in, skips devices of other members and edits mDatas in place. Only when something
 * changed does it rebind the adapter.
 */
package com.solnodor.bgms_phone.ui.fragments.smarthome;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.model.bean.House;
import com.solnodor.bgms_phone.model.bean.SmarthomeDevice;
import com.solnodor.bgms_phone.presenter.smarthome.SmarthomeDevicePresenter;
import com.solnodor.bgms_phone.ui.adapter.HouseDetailAdapter;
import com.solnodor.bgms_phone.ui.fragments.BaseFragment;
import com.solnodor.bgms_phone.ui.fragments.main.MainFragment;
import com.solnodor.bgms_phone.ui.listener.OnSmarthomeDeviceChangeListener;
import com.solnodor.bgms_phone.ui.listener.OnSmarthomeStateChangeListener;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;
import com.solnodor.bgms_phone.ui.views.ISmartHomeDeviceChangedView;
import com.solnodor.bgms_phone.utils.LogUtil;

import java.util.List;

public class HouseFragment  extends BaseFragment  implements View.OnClickListener, OnSmarthomeDeviceChangeListener,
        ISmartHomeDeviceChangedView, OnSmarthomeStateChangeListener {
    private TextView mTvTitle;
    private RecyclerView mRv;
    private HouseDetailAdapter mRvHouseAdapter;
    /**
     * Device list taken from mHouse and handed to the adapter; all edits go through this list and
     * are written back with setSmarthomeDeviceList.
     */
    private List<SmarthomeDevice> mDatas;
    private SmarthomeDevicePresenter mPresenter;
    private House mHouse;


    public static HouseFragment getInstance(House item) {
        HouseFragment fragment = new HouseFragment();
        Bundle args = new Bundle();
        args.putSerializable("house", item);
        fragment.setArguments(args);
        return fragment;
    }

    public static String TAG() {
        return HouseFragment.class.getSimpleName();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_smarthome_myhouse;
    }

    @Override
    protected void initView() {
        adjustDisplayArea(R.id.layout_root);
        findView();

    }

    private void findView() {
        mRootView.findViewById(R.id.rl_back).setOnClickListener(this);
        mTvTitle = mRootView.findViewById(R.id.tv_title);
        mRv = mRootView.findViewById(R.id.recylerview);
        // Three device tiles per row.
        mRv.setLayoutManager(new GridLayoutManager(mActivity, 3));

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        mPresenter = new SmarthomeDevicePresenter(this);
        mHouse = (House) mArguments.getSerializable("house");
        if (mHouse != null) {
            mDatas = mHouse.getSmarthomeDeviceList();
            mTvTitle.setText("我的房间(" + mHouse.getName() + ")");
            mRvHouseAdapter = new HouseDetailAdapter(mActivity, mDatas);
        }

        notifyAdapter();
        // Listeners are registered after mDatas is set, since every callback walks it.
        addListener();
    }


    @Override
    public void onClick(View view) {
        // Only rl_back is wired to this listener.
        if (view.getId() == R.id.rl_back) {
            FragmentsManger.pop();
        }
    }

    /**
     * MainFragment#onSmarthomeDeviceChanged 中回调的
     * @param state 1 device添加 2 更新 3 device 删除
     */
    @Override
    public void onSmarthomeDeviceChanged(int state) {
        LogUtil.e(TAG(),"state " +state );
        // Any other state code is ignored; the presenter answers through the onDevice callbacks
        // below.
        switch (state) {
            case STATE_INSERT:
                mPresenter.getSmarthomeDeviceInsert();
                break;
            case STATE_UPDATE:
                mPresenter.getSmarthomeDeviceUpdate();
                break;
            case STATE_DELETE:
                mPresenter.getSmarthomeDeviceDelete();
                break;
            default:
                break;
        }

    }

    /**
     * 添加了 addrid_switchNumber#SmarthomeDevice 需要同步 mDatas mHouse 数据,并notifyAdapter
     */
    @Override
    public void onDeviceInsert(List<SmarthomeDevice> insertList) {
        if (mHouse == null) return;
        boolean doUpdate = false;
        for (SmarthomeDevice bean : insertList) {
            // Only the current member's devices are considered.
            if (!bean.getDeviceUuid().equals(MainApplication.getCurrentMemberUuid())) continue;
            // 必须 属于当前房间
            if (mHouse.getName().equals(bean.getRoom())) {
                doUpdate = true;
                // Room names must match exactly, e.g. an inserted device whose room is "Kitchen"
                // is added only to the house named "Kitchen"; entries are appended without looking
                // for an existing addrid/switchNumber pair.
                mDatas.add(bean);
            }
        }
        if (doUpdate) {
            mHouse.setSmarthomeDeviceList(mDatas);
            notifyAdapter();
        }
    }

    /**
     * 更新了 addrid_switchNumber#SmarthomeDevice 需要同步 mDatas mHouse 数据,并notifyAdapter
     */
    @Override
    public void onDeviceUpdate(List<SmarthomeDevice> updateList) {
        if (mHouse == null) return;
        boolean doUpdate = false;
        for (SmarthomeDevice bean : updateList) {
            if (!bean.getDeviceUuid().equals(MainApplication.getCurrentMemberUuid())) continue;
            // addrid_SwitchNumber 相同的 会更新  反之 不做处理
            for (SmarthomeDevice tempBean : mDatas) {
                // Only the first match for each incoming device is written to, overwriting the
                // listed object in place so the adapter keeps the same item.
                if ((bean.getAddrid()).equals(tempBean.getAddrid()) && (bean.getSwitchNumber().equals(tempBean.getSwitchNumber()))) {
                    doUpdate = true;
                    copy(bean, tempBean);
                    break;
                }
            }
        }
        if (doUpdate) {
            mHouse.setSmarthomeDeviceList(mDatas);
            notifyAdapter();
        }
    }

    /**
     * 删除了 addrid_switchNumber#SmarthomeDevice 需要同步 mDatas mHouse 数据,并notifyAdapter
     */
    @Override
    public void onDeviceDelete(List<SmarthomeDevice> deleteList) {
        if (mHouse == null) return;
        boolean doUpdate = false;
        for (SmarthomeDevice bean : deleteList) {
            if (!bean.getDeviceUuid().equals(MainApplication.getCurrentMemberUuid())) continue;
            // 成功删除后 移除此项(无论 mDatas 和 mHouse指向的 都是相同的 有一个修改就行了)
            for (SmarthomeDevice tempBean : mDatas) {
                if ((bean.getAddrid()).equals(tempBean.getAddrid()) && (bean.getSwitchNumber().equals(tempBean.getSwitchNumber()))) {
                    doUpdate = true;
                    // The break right after the removal matters: continuing the for-each over
                    // mDatas after remove would throw ConcurrentModificationException.
                    mDatas.remove(tempBean);
                    break;
                }
            }
        }
        if (doUpdate) {
            mHouse.setSmarthomeDeviceList(mDatas);
            notifyAdapter();
        }
    }


    /**
     * @param target 待拷贝到的对象
     * @param source 待拷贝的对象
     */
    private void copy(SmarthomeDevice source, SmarthomeDevice target) {
        // Arguments are in (source, target) order; these ten fields are copied from the pushed
        // device onto the listed one.
        target.setAddrid(source.getAddrid());
        target.setType(source.getType());
        target.setTypeNumber(source.getTypeNumber());
        target.setBrand(source.getBrand());
        target.setBrandNumber(source.getBrandNumber());
        target.setAlias(source.getAlias());
        target.setRoom(source.getRoom());
        target.setSwitchNumber(source.getSwitchNumber());
        target.setAttach(source.getAttach());
        target.setStatusInfo(source.getStatusInfo());
    }

    private void notifyAdapter() {
        // Setting the same adapter again makes the RecyclerView drop its views and rebind every
        // item from the adapter's data.
        mRv.setAdapter(mRvHouseAdapter);
    }

    /**
     * MainFragment#onSmarthomeStateChanged 中回调的
     *
     * @param deviceList 状态变化的设备LIST
     */
    @Override
    public void onSmarthomeStateChanged(List<SmarthomeDevice> deviceList) {
        if (mHouse == null) return;
        boolean doUpdate = false;
        for (SmarthomeDevice device : deviceList) {
            if (!device.getDeviceUuid().equals(MainApplication.getCurrentMemberUuid())) continue;
            for (SmarthomeDevice data : mDatas) {
                if ((data.getAddrid()).equals(device.getAddrid()) && data.getSwitchNumber().equals(device.getSwitchNumber())) {
                    doUpdate = true;
                    // The pushed getInfo() value becomes the entry's status info; the objects are
                    // changed in place, so this path does not write back to mHouse.
                    data.setStatusInfo(device.getInfo());
                    break;
                }
            }
        }
        // Nothing is redrawn when no listed device matched.
        if (doUpdate)
            notifyAdapter();

    }

    private void addListener() {
        MainFragment mainFragment = (MainFragment) FragmentsManger.findFragmentByTag(MainFragment.TAG());
        if (mainFragment != null) {
            // The same fragment registers for both kinds of push.
            mainFragment.setOnSmarthomeDeviceChanged(this);
            mainFragment.setOnSmarthomeStateChanged(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both listeners are dropped so later pushes do not reach this room once it is closed.
        MainFragment mainFragment = (MainFragment) FragmentsManger.findFragmentByTag(MainFragment.TAG());
        if (mainFragment != null) {
            // The device-change listener is cleared by setting null, while the state listener is
            // removed by passing this instance.
            mainFragment.setOnSmarthomeDeviceChanged(null);
            mainFragment.removeOnSmarthomeStateChanged(this);
        }
    }

}
