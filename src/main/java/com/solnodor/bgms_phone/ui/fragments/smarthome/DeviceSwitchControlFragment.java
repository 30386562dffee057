/*
 * Shows one switched device and sends on or off commands from a SwitchView. The device comes from
 * the arguments, and its status JSON, read through JsonUtil.isOpen, sets both the switch position
 * and the ON/OFF label. A toggle moves the switch first and then sends a command; onCommonPre
 * disables the switch and shows the overlay, and a matching state push from MainFragment within
 * six seconds turns the overlay to success. The timeout, failure and offline paths put the switch
 * back to the last known state, and hiding the overlay re-enables it.
 */
package com.solnodor.bgms_phone.ui.fragments.smarthome;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.constant.SmartHomeConfig;
import com.solnodor.bgms_phone.model.bean.Member;
import com.solnodor.bgms_phone.model.bean.SmarthomeDevice;
import com.solnodor.bgms_phone.presenter.smarthome.SmarthomeControlPresenter;
import com.solnodor.bgms_phone.ui.fragments.BaseFragment;
import com.solnodor.bgms_phone.ui.fragments.main.MainFragment;
import com.solnodor.bgms_phone.ui.listener.OnSmarthomeStateChangeListener;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;
import com.solnodor.bgms_phone.ui.utils.image.ImageLoader;
import com.solnodor.bgms_phone.ui.views.ICommonView;
import com.solnodor.bgms_phone.ui.widget.SwitchView;
import com.solnodor.bgms_phone.utils.JsonUtil;

import java.util.List;

/**
 * 开关控制界面
 */
public class DeviceSwitchControlFragment extends BaseFragment implements View.OnClickListener
        , OnSmarthomeStateChangeListener, SwitchView.OnStateChangedListener,ICommonView {

    /**
     * Overlay hide delay and push wait in milliseconds, used by the handler messages below.
     */
    private static final long DELAY_INVISIBLE = 600;
    private static final long DELAY_WAIT_RESULT = 6000;

    private static final int WHAT_INVISIBLE = 0;
    private static final int WHAT_WAIT_RESULT = 1;


    private SmarthomeControlPresenter mPresenter;
    private SmarthomeDevice mDevice;

    private ImageView imgLight;
    private TextView mTvTitle, mTvExec,mTvState,mTvBind;
    private SwitchView mSwitch;
    private RelativeLayout mRlExecuting;

    public static DeviceSwitchControlFragment getInstance(SmarthomeDevice device){
        DeviceSwitchControlFragment fragment = new DeviceSwitchControlFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("device",device);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static String TAG(){
        return DeviceSwitchControlFragment.class.getSimpleName();
    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_smarthome_device_switch_control;
    }

    @Override
    protected void initView() {
        adjustDisplayArea(R.id.layout_root);
        findView();
    }

    private void findView(){
        mSwitch = mRootView.findViewById(R.id.switchview);
        // The switch shows red when on and gray when off.
        mSwitch.setOpenColor(getResources().getColor(R.color.red));
        mSwitch.setOffColor(getResources().getColor(R.color.gray_cc));
        // Toggles arrive in toggleToOn and toggleToOff, not in onClick.
        mSwitch.setOnStateChangedListener(this);

        mRootView.findViewById(R.id.rl_back).setOnClickListener(this);
        mRootView.findViewById(R.id.rl_state).setOnClickListener(this);
        mRootView.findViewById(R.id.rl_device).setOnClickListener(this);
        mRootView.findViewById(R.id.rl_ctrl).setOnClickListener(this);


        imgLight = mRootView.findViewById(R.id.img_deng);
        mTvTitle = mRootView.findViewById(R.id.tv_title);
        mTvState = mRootView.findViewById(R.id.tv_state_value);
        mTvBind = mRootView.findViewById(R.id.tv_bind_device);
        mRlExecuting = mRootView.findViewById(R.id.rl_executing);
        mTvExec = mRootView.findViewById(R.id.tv_execute);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initData() {
        mPresenter = new SmarthomeControlPresenter(this);
        mDevice = (SmarthomeDevice) mArguments.getSerializable("device");
        if(mDevice!=null){
            mTvTitle.setText(mDevice.getRoom()+"("+mDevice.getAlias()+")");
            // The alias picks an optional picture; when SmartHomeConfig has none, only the room
            // background is set.
            Integer deviceImgId = SmartHomeConfig.getAliasResId(mDevice.getAlias());
            if(deviceImgId!=null){
                ImageLoader.loadRoundCorners(mActivity,deviceImgId,imgLight,1);
            }
            imgLight.setBackgroundResource(SmartHomeConfig.getBackground(mDevice.getRoom()));


            // The switch and the label read the same status JSON, so they agree at start.
            displaySwitchStatus();
            displayStatusText();
            mTvBind.setText(mDevice.getType());

            addListener();

        }
    }

    private void displaySwitchStatus(){
        // Switch refresh re-enables the switch, because displayExecutingUi disables it while a
        // command runs. While the overlay still shows, its hide re-enables the switch instead.
        if(!mSwitch.isEnabled() && !isExecuting()){
            mSwitch.setEnable(true);
        }
        // setOpened(true) is skipped when the switch is already open, while false is always
        // applied.
        if(JsonUtil.isOpen(mDevice.getStatusInfo())){
            if(!mSwitch.isOpened()){
                mSwitch.setOpened(true);
            }
        }else {
            mSwitch.setOpened(false);
        }

    }

    @SuppressLint("SetTextI18n")
    private void displayStatusText(){
        if(JsonUtil.isOpen(mDevice.getStatusInfo())){
            mTvState.setText("开（ON）");
        }else {
            mTvState.setText("关（OFF）");
        }
    }

    /**
     * 主机状态返回
     */
    @Override
    public void onSmarthomeStateChanged(List<SmarthomeDevice> deviceList) {
        if (mDevice == null) {
            return;
        }
        for (SmarthomeDevice temp : deviceList) {
            // A device matches only when its uuid is the current member's and its address id and
            // switch number both equal this device's.
            if (temp.getDeviceUuid().equals(MainApplication.getCurrentMemberUuid()) &&
                    temp.getAddrid().equals(mDevice.getAddrid()) &&
                    temp.getSwitchNumber().equals(mDevice.getSwitchNumber())) {
                mDevice.setStatusInfo(temp.getInfo());
                // Every matching push cancels the timeout, including one that arrives while no
                // command is pending.
                mBaseHandler.removeMessages(WHAT_WAIT_RESULT);
                // While the overlay is up, the switch keeps the position the user chose and stays
                // disabled. Only the text label is refreshed from the push. An unrequested push
                // shows no success, so it leaves no stray hide behind.
                if(!isExecuting()){
                    displaySwitchStatus();
                }else {
                    displayExecutingSuccess();
                }
                // The label always follows the pushed state, even while the switch is held.
                displayStatusText();
                break;
            }
        }
    }

    /**
     * 打开触发
     */
    @Override
    public void toggleToOn(View v) {
        // The switch moves at once to the requested position; if the command fails or times out,
        // displaySwitchStatus moves it back.
        mSwitch.setOpened(true);
        doOpen();
    }

    /**
     * 关闭触发
     */
    @Override
    public void toggleToOff(View v) {
        mSwitch.setOpened(false);
        doClose();
    }

    @Override
    public void onClick(View v) {
        // Only the back button acts here; switch toggles come through the SwitchView listener.
        switch (v.getId()) {
            case R.id.rl_back:
                FragmentsManger.pop();
                break;
        }
    }

    private void doOpen() {
        // The offline check comes before the send, so no request starts and onCommonPre never
        // disables the switch.
        if (!deviceOnline()) {
            displayDeviceOffline();
            return;
        }
        mPresenter.controlSmarthome(JsonUtil.buildSwitchOnJson(mDevice));
    }

    private void doClose() {
        if (!deviceOnline()) {
            displayDeviceOffline();
            return;
        }
        mPresenter.controlSmarthome(JsonUtil.buildSwitchOffJson(mDevice));
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onCommonSuccess() {
        // Acceptance only starts the wait for a push. Example: accepted at 0 ms with no push,
        // failure and revert at 6000 ms, switch enabled again at 6600 ms.
        mBaseHandler.sendEmptyMessageDelayed(WHAT_WAIT_RESULT, DELAY_WAIT_RESULT);
    }

    @Override
    public void onCommonError() {

        displayExecutingError();
        // Runs while the overlay still shows, so the switch returns to the stored position but
        // stays disabled until the hide.
        displaySwitchStatus();

    }

    @Override
    public void onCommonPre() {
        displayExecutingUi();
    }

    private void displayExecutingUi(){
        mSwitch.setEnable(false);//发送控制命令禁用Switch组件
        mRlExecuting.setVisibility(View.VISIBLE);
        mTvExec.setText("正在执行远程控制...");
        mTvExec.setTextColor(getResources().getColor(R.color.darkorange));
    }

    private void displayExecutingError(){
        mTvExec.setText("控制失败,请检查网络");
        mTvExec.setTextColor(getResources().getColor(R.color.red));
        mBaseHandler.sendEmptyMessageDelayed(WHAT_INVISIBLE,DELAY_INVISIBLE);
    }

    private void displayExecutingSuccess(){
        mTvExec.setText("控制成功！");
        mTvExec.setTextColor(mActivity.getResources().getColor(R.color.green));
        mBaseHandler.sendEmptyMessageDelayed(WHAT_INVISIBLE,DELAY_INVISIBLE);
    }

    private void displayDeviceOffline(){
        // Runs before the overlay shows, so the switch reverts to the stored state and is enabled
        // again if it was disabled.
        displaySwitchStatus();//还原ui
        mRlExecuting.setVisibility(View.VISIBLE);
        mTvExec.setText("您的背景音乐主机已离线！");
        mTvExec.setTextColor(getResources().getColor(R.color.red));
        mBaseHandler.sendEmptyMessageDelayed(WHAT_INVISIBLE,DELAY_INVISIBLE);
    }

    private void noDisplayExecutingUi(){
        mRlExecuting.setVisibility(View.GONE);
    }

    @Override
    protected void handleMessage(Message msg) {
        if(msg.what ==WHAT_WAIT_RESULT){//控制失败
            displayExecutingError();
            displaySwitchStatus();//还原ui
        }else {
            mSwitch.setEnable(true);//激活开关组件
            noDisplayExecutingUi();
        }

    }

    private boolean isExecuting(){
        // The overlay's visibility is the busy state read by displaySwitchStatus and
        // onSmarthomeStateChanged.
        return mRlExecuting.getVisibility() == View.VISIBLE;
    }

    /**
     * 判断设备是否在线
     */
    private boolean deviceOnline(){
        Member member = MainApplication.getCurrentMember();
        // With no current member the host counts as offline.
        if(member!=null){
            return member.online();
        }else {
            return false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending messages and the state listener are removed so neither the handler nor a later
        // push touches views after they are destroyed.
        mBaseHandler.removeMessages(WHAT_INVISIBLE);
        mBaseHandler.removeMessages(WHAT_WAIT_RESULT);
        mPresenter.detach();
        MainFragment fragment = (MainFragment) FragmentsManger.findFragmentByTag(MainFragment.TAG());
        if (fragment != null) {
            fragment.removeOnSmarthomeStateChanged(this);
        }
    }

    /**
     * 添加设备状态返回监听
     */
    private void addListener() {
        // Without MainFragment no pushes arrive, so each accepted command ends in the timeout
        // failure.
        MainFragment fragment = (MainFragment) FragmentsManger.findFragmentByTag(MainFragment.TAG());
        if (fragment != null) {
            fragment.setOnSmarthomeStateChanged(this);
        }
    }
}
