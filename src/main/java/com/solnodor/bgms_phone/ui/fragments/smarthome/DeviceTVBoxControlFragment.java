/*
 * Remote-control screen for one TV box device. Key taps are turned into JSON commands by JsonUtil
 * and sent through SmarthomeControlPresenter, and an overlay tracks each command. onCommonPre
 * shows the overlay and onCommonSuccess arms a 6 s timeout. A matching state push through
 * onSmarthomeStateChanged then shows success, while the timeout or onCommonError shows failure,
 * and each outcome hides the overlay 600 ms later through handleMessage. The overlay's visibility
 * is the busy flag, so taps are dropped while it is shown, and a bottom-dialog keypad builds a
 * channel number of up to three digits that is sent on OK.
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
import com.solnodor.bgms_phone.model.bean.Member;
import com.solnodor.bgms_phone.model.bean.SmarthomeDevice;
import com.solnodor.bgms_phone.presenter.smarthome.SmarthomeControlPresenter;
import com.solnodor.bgms_phone.ui.fragments.BaseFragment;
import com.solnodor.bgms_phone.ui.fragments.main.MainFragment;
import com.solnodor.bgms_phone.ui.listener.OnSmarthomeStateChangeListener;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;
import com.solnodor.bgms_phone.ui.views.ICommonView;
import com.solnodor.bgms_phone.utils.JsonUtil;

import java.util.List;

public class DeviceTVBoxControlFragment extends BaseFragment implements View.OnClickListener, ICommonView, OnSmarthomeStateChangeListener {
    private ImageView imgKeyPower, imgMute, imgChUp, imgChDown;
    private TextView mTvTitle;
    private ImageView imgVolUp, imgVolDown, imgKeyNum, imgKeyBack;
    /**
     * Overlay covering the controls while a command runs; its visibility doubles as the busy state
     * read by isExecuting.
     */
    private RelativeLayout mRlExecuting;
    private TextView mTvExec;
    private SmarthomeDevice mDevice;
    private SmarthomeControlPresenter mPresenter;

    /**
     * Message id that hides the overlay; handleMessage treats any what other than WHAT_WAIT_RESULT
     * the same way.
     */
    private static final int WHAT_INVISIBLE = 0;
    //为「远程控制...」界面执行结果(成功/失败)  在 ICommonView#onCommonSuccess 发送 等待6s  1代表 时间到了 显示失败
    private static final int WHAT_WAIT_RESULT = 1;
    /**
     * Milliseconds a success, failure or offline message stays on screen before the overlay is
     * hidden.
     */
    private static final long DELAY_INVISIBLE = 600;

    /**
     * 2000 * 3 = 6000 ms, the wait after onCommonSuccess before a missing state push is shown as
     * failure.
     */
    private static final long DELAY_WAIT_RESULT = 2000 * 3;


    /**
     * Stores the device under the "device" key, which initData reads back from mArguments, so the
     * device must be Serializable to go into the Bundle.
     */
    public static DeviceTVBoxControlFragment getInstance(SmarthomeDevice item) {
        DeviceTVBoxControlFragment fragment = new DeviceTVBoxControlFragment();
        Bundle args = new Bundle();
        args.putSerializable("device", item);
        fragment.setArguments(args);
        return fragment;
    }

    public static String TAG() {
        return DeviceTVBoxControlFragment.class.getSimpleName();
    }


    @Override
    protected void initView() {
        adjustDisplayArea(R.id.layout_root);
        findView();
    }

    private void findView() {
        mTvTitle = mRootView.findViewById(R.id.tv_title);
        mRootView.findViewById(R.id.rl_back).setOnClickListener(this);
        imgKeyPower = mRootView.findViewById(R.id.img_key_power);
        imgMute = mRootView.findViewById(R.id.img_key_mute);
        imgChUp = mRootView.findViewById(R.id.img_key_ch_up);
        imgChDown = mRootView.findViewById(R.id.img_key_ch_down);
        imgVolUp = mRootView.findViewById(R.id.img_key_vol_up);
        imgVolDown = mRootView.findViewById(R.id.img_key_vol_down);
        imgKeyNum = mRootView.findViewById(R.id.img_key_num);
        imgKeyBack = mRootView.findViewById(R.id.img_key_back);
        imgKeyPower.setOnClickListener(this);
        imgMute.setOnClickListener(this);
        imgChUp.setOnClickListener(this);
        imgChDown.setOnClickListener(this);
        imgVolUp.setOnClickListener(this);
        imgVolDown.setOnClickListener(this);
        imgKeyNum.setOnClickListener(this);
        imgKeyBack.setOnClickListener(this);


        mRlExecuting = mRootView.findViewById(R.id.rl_executing);
        mTvExec = mRootView.findViewById(R.id.tv_execute);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        mPresenter = new SmarthomeControlPresenter(this);
        mDevice = (SmarthomeDevice) mArguments.getSerializable("device");
        // Without a device the fragment never registers with MainFragment for state pushes, so it
        // could not receive success confirmations.
        if (mDevice != null) {
            mTvTitle.setText(mDevice.getRoom() + "(" + mDevice.getAlias() + ")");
            addListener();
        }

    }


    /**
     * Digit, delete and OK taps from the channel keypad also arrive here through the default
     * branch, so they pass the same busy and online checks as the main keys.
     */
    @Override
    public void onClick(View view) {
        // rl_back is handled before the busy and online checks, so leaving the screen works even
        // while the overlay is shown.
        if (view.getId() == R.id.rl_back) {
            FragmentsManger.pop();
        } else {
            // A tap while the overlay is up, whether for a running command or an offline notice,
            // is ignored rather than queued.
            if (isExecuting()) {
                return;
            }
            if (!deviceOnline()) {
                displayDeviceOffline();
                return;
            }
            switch (view.getId()) {
                case R.id.img_key_back:
                    mPresenter.controlSmarthome(JsonUtil.buildTVBack(mDevice));
                    break;
                case R.id.img_key_ch_down:
                    mPresenter.controlSmarthome(JsonUtil.buildTVChDown(mDevice));
                    break;
                case R.id.img_key_ch_up:
                    mPresenter.controlSmarthome(JsonUtil.buildTVChUp(mDevice));
                    break;
                case R.id.img_key_mute:
                    mPresenter.controlSmarthome(JsonUtil.buildTVMute(mDevice));
                    break;
                case R.id.img_key_num:
                    // Opening the keypad sends nothing; the number is only sent by img_num_ok in
                    // doChNum.
                    showChNumDialog();
                    break;
                case R.id.img_key_power:
                    mPresenter.controlSmarthome(JsonUtil.buildTVPower(mDevice));
                    break;
                case R.id.img_key_vol_down:
                    mPresenter.controlSmarthome(JsonUtil.buildTVVolDown(mDevice));
                    break;
                case R.id.img_key_vol_up:
                    mPresenter.controlSmarthome(JsonUtil.buildTVVolUp(mDevice));
                    break;
                default:
                    doChNum(view.getId());
                    break;
            }
        }

    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_smarthome_device_tvbox_control;
    }

    /**
     * Keypad display, set only once the dialog has been opened; displayExecutingSuccess checks it
     * for null for that reason.
     */
    private TextView mTVChNum;
    // 用来拼成 频道号(台号)
    private StringBuilder mChNumSb = new StringBuilder();

    private void showChNumDialog() {
        View layout = inflateView(R.layout.fragment_smarthome_device_tvbox_control_chnum);
        findChNumView(layout);
        // 新打开的拨号盘显示提示语, 之前未确认的数字一并清掉
        mChNumSb.delete(0, mChNumSb.length());
        // Each open inflates a fresh layout and rebinds mTVChNum to it, then shows it as a bottom
        // dialog whose height comes from the dp_400 dimension.
        buildDialogFraomBottom(layout, getResources().getDimensionPixelSize(R.dimen.dp_400)).show();
    }

    private void findChNumView(View v) {
        v.findViewById(R.id.img_num_0).setOnClickListener(this);
        v.findViewById(R.id.img_num_1).setOnClickListener(this);
        v.findViewById(R.id.img_num_2).setOnClickListener(this);
        v.findViewById(R.id.img_num_3).setOnClickListener(this);
        v.findViewById(R.id.img_num_4).setOnClickListener(this);
        v.findViewById(R.id.img_num_5).setOnClickListener(this);
        v.findViewById(R.id.img_num_6).setOnClickListener(this);
        v.findViewById(R.id.img_num_7).setOnClickListener(this);
        v.findViewById(R.id.img_num_8).setOnClickListener(this);
        v.findViewById(R.id.img_num_9).setOnClickListener(this);
        v.findViewById(R.id.img_num_del).setOnClickListener(this);
        v.findViewById(R.id.img_num_ok).setOnClickListener(this);
        mTVChNum = v.findViewById(R.id.tv_chnum);
    }

    /**
     * Each digit id maps to its own digit; ids not listed fall through and do nothing.
     */
    private void doChNum(int vid) {
        switch (vid) {
            case R.id.img_num_0:
                displayChNum(0);
                break;
            case R.id.img_num_1:
                displayChNum(1);
                break;
            case R.id.img_num_2:
                displayChNum(2);
                break;
            case R.id.img_num_3:
                displayChNum(3);
                break;
            case R.id.img_num_4:
                displayChNum(4);
                break;
            case R.id.img_num_5:
                displayChNum(5);
                break;
            case R.id.img_num_6:
                displayChNum(6);
                break;
            case R.id.img_num_7:
                displayChNum(7);
                break;
            case R.id.img_num_8:
                displayChNum(8);
                break;
            case R.id.img_num_9:
                displayChNum(9);
                break;
            case R.id.img_num_del:
                // With two or more digits the last one is dropped; with one or none the buffer is
                // emptied and the gray hint shown, e.g. "58" gives "5", and a second delete gives
                // the hint.
                if (mChNumSb.length() > 1) {
                    mChNumSb.deleteCharAt(mChNumSb.length() - 1);
                    mTVChNum.setText(mChNumSb.toString());
                } else {
                    mTVChNum.setText("频道号(台号)");
                    mChNumSb.delete(0, mChNumSb.length());
                    mTVChNum.setTextColor(getResources().getColor(R.color.gray));
                }

                break;
            case R.id.img_num_ok:
                // 频道号 (台号)
                if (mChNumSb.length() > 0) {
                    // An empty buffer sends nothing, so OK on the hint does nothing; the digits
                    // stay in the buffer until a success or a new keypad clears them.
                    mPresenter.controlSmarthome(JsonUtil.buildTVNum(mDevice, mChNumSb.toString()));
                }
                break;
            default:
                break;
        }


    }

    private void displayChNum(int num) {
        //最多显示3位
        if (mChNumSb.length() > 2) {
            return;
        }
        // For example, "12" followed by 3 gives "123", and a fourth digit returns early at the
        // length check; black text replaces the gray hint colour.
        mChNumSb.append(num);
        mTVChNum.setText(mChNumSb.toString());
        mTVChNum.setTextColor(getResources().getColor(R.color.black));

    }


    @Override
    public void onCommonPre() {
        displayExecutingUi();
    }

    @Override
    public void onCommonSuccess() {
        // Success here only means the server took the command. The real confirmation comes from
        // onSmarthomeStateChanged, and this delayed message turns into a failure after 6 s if none
        // arrives.
        mBaseHandler.sendEmptyMessageDelayed(WHAT_WAIT_RESULT, DELAY_WAIT_RESULT);
    }

    @Override
    public void onCommonError() {
        // A presenter error skips the 6 s wait and shows failure at once.
        displayExecutingError();
    }

    /**
     * MainFragment#onSmarthomeStateChanged中回调给的
     */
    @Override
    public void onSmarthomeStateChanged(List<SmarthomeDevice> deviceList) {
        // Only devices of the current member count. The device is matched on addrid plus
        // switchNumber, and the first match marks a command on screen as done.
        for (SmarthomeDevice device : deviceList) {
            if (!device.getDeviceUuid().equals(MainApplication.getCurrentMemberUuid())) {
                continue;
            }
            if (device.getAddrid().equals(mDevice.getAddrid()) && device.getSwitchNumber().equals(mDevice.getSwitchNumber())) {
                // The overlay check keeps state pushes for this device from flashing a success
                // message when no command is pending.
                if (isExecuting()) {
                    displayExecutingSuccess();
                }
                break;
            }
        }
    }

    /**
     * Called from onCommonPre before the request goes out; it schedules no hide of its own, which
     * comes later from the success, error or timeout path.
     */
    private void displayExecutingUi() {
        mRlExecuting.setVisibility(View.VISIBLE);
        mTvExec.setText("正在执行远程控制...");
        mTvExec.setTextColor(getResources().getColor(R.color.darkorange));
    }


    /**
     * Only changes text and colour; the overlay is already visible from onCommonPre and is hidden
     * 600 ms later.
     */
    private void displayExecutingError() {
        mTvExec.setText("控制失败,请检查网络");
        mTvExec.setTextColor(getResources().getColor(R.color.red));
        mBaseHandler.sendEmptyMessageDelayed(WHAT_INVISIBLE, DELAY_INVISIBLE);
    }

    private void displayExecutingSuccess() {
        //开始「远程执行...」界面 并没有 显示失败
        mBaseHandler.removeMessages(WHAT_WAIT_RESULT);

        mTvExec.setText("控制成功！");
        mTvExec.setTextColor(mActivity.getResources().getColor(R.color.green));
        mBaseHandler.sendEmptyMessageDelayed(WHAT_INVISIBLE, DELAY_INVISIBLE);
        // Clears the entered channel so the keypad returns to its hint after any successful
        // command, not only after a channel change.
        if (mTVChNum != null) {
            mTVChNum.setText("频道号(台号)");
            mChNumSb.delete(0, mChNumSb.length());
            mTVChNum.setTextColor(mActivity.getResources().getColor(R.color.gray));

        }

    }

    /**
     * 显示背景音乐主机已离线页面
     */
    private void displayDeviceOffline() {
        // Reuses the overlay for the offline notice, so isExecuting reports busy for these 600 ms
        // and taps are ignored.
        mRlExecuting.setVisibility(View.VISIBLE);
        mTvExec.setText("您的背景音乐主机已离线！");
        mTvExec.setTextColor(getResources().getColor(R.color.red));
        mBaseHandler.sendEmptyMessageDelayed(WHAT_INVISIBLE, DELAY_INVISIBLE);
    }

    private void noDisplayExecutingUi() {
        mRlExecuting.setVisibility(View.GONE);
    }

    private boolean isExecuting() {
        return mRlExecuting.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void handleMessage(Message msg) {
        // WHAT_WAIT_RESULT firing means 6 s passed with no matching state push; any other message
        // hides the overlay.
        if (msg.what == WHAT_WAIT_RESULT) {
            displayExecutingError();
        } else {
            noDisplayExecutingUi();
        }
    }

    /**
     * 判断背景音乐主机是否在线
     *
     * @return 是否在线
     */
    private boolean deviceOnline() {
        // Online state is taken from the current member, not from mDevice; when there is no
        // current member the device counts as offline.
        Member member = MainApplication.getCurrentMember();
        if (member != null) {
            return member.online();
        }
        return false;
    }

    private void addListener() {
        // MainFragment is looked up by its tag; if it is not found, no push can confirm success
        // and commands end by timeout.
        MainFragment mainFragment = (MainFragment) FragmentsManger.findFragmentByTag(MainFragment.TAG());
        if (mainFragment != null) {
            mainFragment.setOnSmarthomeStateChanged(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both delayed messages and the state listener are dropped so neither the handler nor a
        // later push touches views after they are destroyed.
        mBaseHandler.removeMessages(WHAT_WAIT_RESULT);
        mBaseHandler.removeMessages(WHAT_INVISIBLE);
        mPresenter.detach();
        MainFragment mainFragment = (MainFragment) FragmentsManger.findFragmentByTag(MainFragment.TAG());
        if (mainFragment != null) {
            mainFragment.removeOnSmarthomeStateChanged(this);
        }
    }
}
