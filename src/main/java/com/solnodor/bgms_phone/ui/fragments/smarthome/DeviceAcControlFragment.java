/*
 * Shows one air conditioner's state and sends power, temperature, fan speed and mode commands for
 * it. The device comes in serialized in the arguments. initData parses its status JSON into an
 * ACStatus, and displayAcUi redraws every control from that object, both at start and after each
 * matching state push from MainFragment. A command runs in stages: the presenter calls
 * onCommonPre, which shows the executing overlay, then onCommonSuccess or onCommonError, and a
 * matching push within six seconds turns the overlay to success. The overlay's visibility is the
 * busy flag, and handler messages time out the wait and hide the overlay.
 */
package com.solnodor.bgms_phone.ui.fragments.smarthome;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.constant.SmartHomeConfig;
import com.solnodor.bgms_phone.model.bean.ACStatus;
import com.solnodor.bgms_phone.model.bean.Member;
import com.solnodor.bgms_phone.model.bean.SmarthomeDevice;
import com.solnodor.bgms_phone.presenter.smarthome.SmarthomeControlPresenter;
import com.solnodor.bgms_phone.ui.fragments.BaseFragment;
import com.solnodor.bgms_phone.ui.fragments.main.MainFragment;
import com.solnodor.bgms_phone.ui.listener.OnSmarthomeStateChangeListener;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;
import com.solnodor.bgms_phone.ui.views.ICommonView;
import com.solnodor.bgms_phone.utils.JsonUtil;
import com.solnodor.bgms_phone.utils.LogUtil;
import com.google.gson.Gson;

import java.util.List;

/**
 * 空调控制界面
 */
public class DeviceAcControlFragment extends BaseFragment implements View.OnClickListener
        , OnSmarthomeStateChangeListener, ICommonView {

    /**
     * Milliseconds the success, failure or offline text stays up before the overlay is hidden.
     */
    private static final long DELAY_INVISIBLE = 600;
    /**
     * Milliseconds to wait, after the request is accepted, for a matching state push before
     * failure is reported.
     */
    private static final long DELAY_WAIT_RESULT = 6000;

    /**
     * Handler message that hides the overlay; WHAT_WAIT_RESULT marks an expired wait and switches
     * the overlay to the failure text.
     */
    private static final int WHAT_INVISIBLE = 0;
    private static final int WHAT_WAIT_RESULT = 1;


    private SmarthomeControlPresenter mPresenter;
    private SmarthomeDevice mDevice;
    /**
     * Parsed form of mDevice's status JSON, replaced on each matching push and passed to every
     * command builder, so commands are derived from the last known state.
     */
    private ACStatus mAcStatus;
    private Gson mGson;
    /**
     * Colours read in initData: gray for disabled controls, black for values, black_transparent
     * for the labels of enabled controls.
     */
    private int gray,black,black_transparent;

    private TextView mTvTitle,mTvTemp,mTvSpeed,mTvSpeedLL,mTvMode,mTvModeLL,mTvTempLL;
    private TextView mTvSpeedValue,mTvModeValue,mTvExec;
    private ImageView mImgTemp, mImgSpeed,mImgMode;
    private ImageView mImgTempAdd, mImgTempReduce;
    private LinearLayout mLlTempAdd,mLlTempReduce,mLlSpeed,mLlMode;
    private RelativeLayout mRlPower,mRlExecuting;

    /**
     * Stores the device under the "device" argument key, which initData reads back.
     */
    public static DeviceAcControlFragment getInstance(SmarthomeDevice device){
        DeviceAcControlFragment fragment = new DeviceAcControlFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("device",device);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static String TAG(){
        return DeviceAcControlFragment.class.getSimpleName();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_smarthome_device_ac_control;
    }

    @Override
    protected void initView() {
        adjustDisplayArea(R.id.layout_root);
        findView();
    }

    private void findView(){

        // Back is handled in onClick before the busy and online checks, so it stays usable while a
        // command runs.
        mRootView.findViewById(R.id.rl_back).setOnClickListener(this);
        mTvTitle = mRootView.findViewById(R.id.tv_title);

        mTvTemp = mRootView.findViewById(R.id.tv_temp_value);
        mImgTemp = mRootView.findViewById(R.id.img_temp);

        mTvSpeed = mRootView.findViewById(R.id.tv_ac_speed);
        mTvSpeedValue = mRootView.findViewById(R.id.tv_ac_speed_value);
        mImgSpeed = mRootView.findViewById(R.id.img_ac_speed);

        mTvMode = mRootView.findViewById(R.id.tv_ac_mode);
        mTvModeValue = mRootView.findViewById(R.id.tv_ac_mode_value);
        mImgMode = mRootView.findViewById(R.id.img_ac_mode);


        mRlPower = mRootView.findViewById(R.id.rl_power);
        mLlTempAdd = mRootView.findViewById(R.id.ll_temp_add);
        mLlTempReduce = mRootView.findViewById(R.id.ll_temp_reduce);
        mLlSpeed = mRootView.findViewById(R.id.ll_speed);
        mLlMode = mRootView.findViewById(R.id.ll_mode);

        mImgTempAdd = mRootView.findViewById(R.id.img_temp_add);
        mImgTempReduce = mRootView.findViewById(R.id.img_temp_reduce);

        mTvSpeedLL = mRootView.findViewById(R.id.tv_speed_ll);
        mTvModeLL = mRootView.findViewById(R.id.tv_mode_ll);
        mTvTempLL = mRootView.findViewById(R.id.tv_temp_ll);

        // These five controls share onClick, which tells them apart by view id.
        mRlPower.setOnClickListener(this);
        mLlTempAdd.setOnClickListener(this);
        mLlTempReduce.setOnClickListener(this);
        mLlSpeed.setOnClickListener(this);
        mLlMode.setOnClickListener(this);

        mRlExecuting = mRootView.findViewById(R.id.rl_executing);
        mTvExec = mRootView.findViewById(R.id.tv_execute);

    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initData() {
        mPresenter = new SmarthomeControlPresenter(this);
        gray = getResources().getColor(R.color.gray_cc);
        black = getResources().getColor(R.color.black);
        black_transparent = getResources().getColor(R.color.black_transparent);
        // When no device was passed, nothing below runs, so the status, the display and the push
        // listener stay unset.
        mDevice = (SmarthomeDevice) mArguments.getSerializable("device");
        if(mDevice!=null){
            mTvTitle.setText(mDevice.getRoom()+"("+mDevice.getAlias()+")");
            mGson = new Gson();
            // The status is parsed here once and again on every matching push in
            // onSmarthomeStateChanged.
            mAcStatus = mGson.fromJson(mDevice.getStatusInfo(),ACStatus.class);
            LogUtil.e(TAG(), mGson.toJson(mAcStatus));
            displayAcUi();
            // Registration comes after mDevice and mGson are set, because onSmarthomeStateChanged
            // compares against the one and reparses with the other.
            addListener();
        }
    }

    /**
     * Redraws all controls from mAcStatus in one of three states: off, on in auto mode, or on in
     * any other mode. Each branch sets a control's enabled flag together with its icon and colour,
     * so the look of a control shows whether it can be tapped.
     */
    private void displayAcUi(){

        if(mAcStatus.isOpen()){//空调开启
            mTvTemp.setTextColor(black);
            mImgTemp.setBackgroundResource(R.mipmap.ac_temp);
            mTvSpeed.setTextColor(black);
            mTvSpeedValue.setTextColor(black);
            mTvMode.setTextColor(black);
            mTvModeValue.setTextColor(black);
            mTvSpeedLL.setTextColor(black);
            mLlMode.setEnabled(true);
            // Mode stays selectable in both powered branches, so auto mode can be left; only power
            // off disables it.
            mTvModeLL.setTextColor(black_transparent);
            // Auto mode shows a fixed 26 and the word for automatic instead of the stored
            // temperature and speed, and locks temperature and speed.
            if(SmartHomeConfig.AC.isAutoMode(mAcStatus.getModel())) {//空调是自动模式

                mTvTemp.setText("26");

                mTvSpeedValue.setText("自动");//风速显示为自动
                mImgSpeed.setVisibility(View.INVISIBLE);
                mTvModeValue.setText("自动");//当前模式显示为自动
                mImgMode.setBackgroundResource(R.mipmap.ac_auto);
                //进入自动模式后，需要禁用温度增加与减少和风速的点击事件
                mImgTempAdd.setBackgroundResource(R.mipmap.ac_temp_add_disable);
                mLlTempAdd.setEnabled(false);
                mImgTempReduce.setBackgroundResource(R.mipmap.ac_temp_reduce_disable);
                mLlTempReduce.setEnabled(false);
                mTvTempLL.setTextColor(gray);
                mTvSpeedLL.setTextColor(gray);
                mLlSpeed.setEnabled(false);
            }else {
                //空调不是自动模式
                mTvTemp.setText(String.valueOf(mAcStatus.getTemp()));//显示当前温度
                mTvSpeedValue.setText(SmartHomeConfig.AC.getSpeed(mAcStatus.getSpeed()));//显示当前风速
                // An automatic fan speed shows only its text; other speeds also get the icon
                // chosen by SmartHomeConfig.
                if(SmartHomeConfig.AC.isAutoSpeed(mAcStatus.getSpeed())){//设备风速为自动
                    mImgSpeed.setVisibility(View.INVISIBLE);
                }else {
                    mImgSpeed.setVisibility(View.VISIBLE);
                    mImgSpeed.setBackgroundResource(SmartHomeConfig.AC.getSpeedRes(mAcStatus.getSpeed()));
                }
                mTvModeValue.setText(SmartHomeConfig.AC.getMode(mAcStatus.getModel()));
                mImgMode.setBackgroundResource(SmartHomeConfig.AC.getModeRes(mAcStatus.getModel()));
                //非自动模式，启用温度增加与减少和风速的点击事件
                mImgTempAdd.setBackgroundResource(R.mipmap.ac_temp_add);
                mLlTempAdd.setEnabled(true);
                mImgTempReduce.setBackgroundResource(R.mipmap.ac_temp_reduce);
                mLlTempReduce.setEnabled(true);
                mTvTempLL.setTextColor(black_transparent);
                mTvSpeedLL.setTextColor(black_transparent);
                mLlSpeed.setEnabled(true);
            }


        }else {//空调关闭,禁用部分空调开关
            // Off state greys every control and shows fixed off icons for speed and mode, whatever
            // the stored speed and mode are.
            mTvTemp.setTextColor(gray);
            mImgTemp.setBackgroundResource(R.mipmap.ac_temp_off);
            mTvSpeed.setTextColor(gray);
            mTvSpeedValue.setTextColor(gray);
            mImgSpeed.setVisibility(View.VISIBLE);
            mImgSpeed.setBackgroundResource(R.mipmap.ac_speed_high_off);
            mTvMode.setTextColor(gray);
            mTvModeValue.setTextColor(gray);
            mImgMode.setBackgroundResource(R.mipmap.ac_cold_off);

            //禁用温度增加与减少和风速的点击事件
            mImgTempAdd.setBackgroundResource(R.mipmap.ac_temp_add_disable);
            mImgTempReduce.setBackgroundResource(R.mipmap.ac_temp_reduce_disable);
            mLlTempAdd.setEnabled(false);
            mLlTempReduce.setEnabled(false);
            mTvTempLL.setTextColor(gray);
            mTvSpeedLL.setTextColor(gray);
            mLlSpeed.setEnabled(false);

            mTvModeLL.setTextColor(gray);
            mLlMode.setEnabled(false);

        }
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.rl_back){
            FragmentsManger.pop();
        }else {
            // Taps while the overlay shows are dropped, so a second command cannot start until the
            // first is resolved or a notice is hidden.
            if(isExecuting()){
                return;
            }else if(!deviceOnline()){
                // The offline notice also raises the overlay, so further taps are ignored until it
                // hides 600 ms later.
                displayDeviceOffline();
                return;
            }
            switch (v.getId()){
                case R.id.rl_power:
                    //打开关闭
                    doACPower();
                    break;
                case R.id.ll_temp_add:
                    //温度+
                    mPresenter.controlSmarthome(JsonUtil.buildAcTempAddJson(mDevice,mAcStatus));
                    break;
                case R.id.ll_temp_reduce:
                    //温度-
                    mPresenter.controlSmarthome(JsonUtil.buildAcTempReduceJson(mDevice,mAcStatus));
                    break;
                case R.id.ll_speed:
                    //设置风速
                    mPresenter.controlSmarthome(JsonUtil.buildAcSpeedJson(mDevice,mAcStatus));
                    break;
                case R.id.ll_mode:
                    //设置模式
                    mPresenter.controlSmarthome(JsonUtil.buildAcModeJson(mDevice,mAcStatus));
                    break;
            }
        }
    }

    private void doACPower(){
        // Power toggles against the last known state: an open status sends off, anything else
        // sends on.
        if(mAcStatus.isOpen()){
            //关机
            mPresenter.controlSmarthome(JsonUtil.buildAcOffJson(mDevice));
        }else {
            //开机
            mPresenter.controlSmarthome(JsonUtil.buildAcOnJson(mDevice));
        }
    }

    /**
     * 控制
     */
    @Override
    public void onCommonPre() {
        // Called before the request goes out; the visible overlay becomes the busy flag checked in
        // onClick.
        displayExecutingUi();
    }

    @Override
    public void onCommonSuccess() {
        // Acceptance of the request is not the result. Success waits for a matching push, and if
        // none arrives handleMessage shows failure. Example: accepted at 0 ms with no push,
        // failure text at 6000 ms, overlay hidden at 6600 ms.
        mBaseHandler.sendEmptyMessageDelayed(WHAT_WAIT_RESULT,DELAY_WAIT_RESULT);
    }

    @Override
    public void onCommonError() {
        // The failure text stays for 600 ms, then handleMessage hides the overlay.
        displayExecutingError();
    }

    private void displayExecutingUi(){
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
        // Cancels the pending timeout, so a push at, say, 2000 ms is not overwritten by the
        // failure text at 6000 ms.
        mBaseHandler.removeMessages(WHAT_WAIT_RESULT);
        mTvExec.setText("控制成功！");
        mTvExec.setTextColor(mActivity.getResources().getColor(R.color.green));
        mBaseHandler.sendEmptyMessageDelayed(WHAT_INVISIBLE,DELAY_INVISIBLE);
    }

    private void displayDeviceOffline(){
        mRlExecuting.setVisibility(View.VISIBLE);
        mTvExec.setText("您的背景音乐主机已离线！");
        mTvExec.setTextColor(getResources().getColor(R.color.red));
        mBaseHandler.sendEmptyMessageDelayed(WHAT_INVISIBLE,DELAY_INVISIBLE);
    }

    private void noDisplayExecutingUi(){
        mRlExecuting.setVisibility(View.GONE);
    }

    private boolean isExecuting(){
        // Every shown overlay counts as busy, including the offline and failure notices.
        return mRlExecuting.getVisibility() == View.VISIBLE;
    }

    /**
     * 设备状态发生改变
     */
    @Override
    public void onSmarthomeStateChanged(List<SmarthomeDevice> list) {
        for(SmarthomeDevice temp:list){
            // A device matches only when its uuid is the current member's and its address id and
            // switch number both equal this device's; the first match ends the loop.
            if(temp.getDeviceUuid().equals(MainApplication.getCurrentMemberUuid())&&
                    temp.getAddrid().equals(mDevice.getAddrid())&&temp.getSwitchNumber().equals(mDevice.getSwitchNumber())){
                // The push carries its state in getInfo, which becomes this device's status info
                // before it is parsed again.
                mDevice.setStatusInfo(temp.getInfo());
                mAcStatus = mGson.fromJson(mDevice.getStatusInfo(),ACStatus.class);
                // Success is shown only while the overlay is up. An unrequested push leaves the
                // overlay alone, so no stray hide can cut short a command sent right after it.
                if(isExecuting()){
                    displayExecutingSuccess();
                }
                // The redraw runs for every match, whether a command was pending or not.
                displayAcUi();
                break;
            }
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // WHAT_WAIT_RESULT shows failure, which schedules WHAT_INVISIBLE itself; any other message
        // hides the overlay.
        if(msg.what ==WHAT_WAIT_RESULT){//控制失败
            displayExecutingError();
        }else {
            noDisplayExecutingUi();
        }
    }

    private boolean deviceOnline(){
        // With no current member the host counts as offline.
        Member member = MainApplication.getCurrentMember();
        if(member!=null){
            return member.online();
        }else {
            return false;
        }
    }

    /**
     * 添加主动状态返回监听
     */
    private void addListener(){
        // If MainFragment is not found by tag, no pushes arrive, and every accepted command ends
        // in the failure after 6000 ms.
        MainFragment fragment = (MainFragment) FragmentsManger.findFragmentByTag(MainFragment.TAG());
        if(fragment!=null){
            fragment.setOnSmarthomeStateChanged(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending messages and the state listener are removed so neither the handler nor a later
        // push touches views after they are destroyed.
        mBaseHandler.removeMessages(WHAT_WAIT_RESULT);
        mBaseHandler.removeMessages(WHAT_INVISIBLE);
        mPresenter.detach();
        MainFragment fragment = (MainFragment) FragmentsManger.findFragmentByTag(MainFragment.TAG());
        if(fragment!=null){
            fragment.removeOnSmarthomeStateChanged(this);
        }
    }
}
