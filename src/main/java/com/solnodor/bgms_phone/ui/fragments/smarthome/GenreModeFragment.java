/*
 * Shows the devices that belong to one smart-home scene mode in a three-column grid, and lets the
 * user run the mode, add a device to it, change a device's target state, or remove a device. Edits
 * and the run command go through SmarthomeGenreControlPresenter, whose pre/success/error callbacks
 * drive a status bar (mRlExecuting/mTvExec). The bar being visible doubles as a busy flag that
 * blocks new commands. Confirmation arrives separately, through mode-list and device-state
 * notifications registered on MainFragment and SmartHomeFragment; a handler timeout ends the wait
 * if none arrives. The pending dialog's choice lives in fields (mAddDevice, mUpdatePosition,
 * mDeletePosition, mPowerOn, mMode, mTemp, mSpeed) until its confirm button is handled in onClick.
 */
package com.solnodor.bgms_phone.ui.fragments.smarthome;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ddz.floatingactionbutton.AddFloatingActionButton;
import com.ddz.floatingactionbutton.FloatingActionButton;
import com.ddz.floatingactionbutton.FloatingActionMenu;
import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.constant.SmartHomeConfig;
import com.solnodor.bgms_phone.model.bean.GenreMode;
import com.solnodor.bgms_phone.model.bean.House;
import com.solnodor.bgms_phone.model.bean.Member;
import com.solnodor.bgms_phone.model.bean.SmarthomeDevice;
import com.solnodor.bgms_phone.presenter.smarthome.SmarthomeGenreControlPresenter;
import com.solnodor.bgms_phone.ui.adapter.GenreModeAddDeviceAdapter;
import com.solnodor.bgms_phone.ui.adapter.GenreModeDetailAdapter;
import com.solnodor.bgms_phone.ui.fragments.BaseFragment;
import com.solnodor.bgms_phone.ui.fragments.main.MainFragment;
import com.solnodor.bgms_phone.ui.fragments.main.SmartHomeFragment;
import com.solnodor.bgms_phone.ui.listener.OnItemClickListener;
import com.solnodor.bgms_phone.ui.listener.OnItemLongClickListener;
import com.solnodor.bgms_phone.ui.listener.OnSmarthomeGenreChangeListener;
import com.solnodor.bgms_phone.ui.listener.OnSmarthomeStateChangeListener;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;
import com.solnodor.bgms_phone.ui.views.IGenreCtrlView;
import com.solnodor.bgms_phone.utils.JsonUtil;
import com.solnodor.bgms_phone.utils.LogUtil;
import com.solnodor.bgms_phone.utils.ScreenUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class GenreModeFragment extends BaseFragment implements View.OnClickListener,
        OnSmarthomeGenreChangeListener, OnSmarthomeStateChangeListener,
        OnItemLongClickListener, OnItemClickListener, IGenreCtrlView {

    /**
     * Handler message that hides the status bar; it is posted DELAY_INVISIBLE ms after each final
     * message so the user can read it.
     */
    private static final int WHAT_INVISIBLE = 0;
    private static final long DELAY_INVISIBLE = 600;

    /**
     * Handler message posted DELAY_WAIT_RESULT ms after a command succeeds; handleMessage then
     * decides between failure and completion if no confirmation cancelled it first.
     */
    private static final int WHAT_WAIT_RESULT = 1;
    private static final long DELAY_WAIT_RESULT = 6000;
    private RecyclerView mRv;
    private GenreModeDetailAdapter mRvGenreAdapter;
    /**
     * The device list of mGenreMode itself, not a copy; it is cleared and refilled in place, so
     * mGenreMode's list changes with it.
     */
    private List<SmarthomeDevice> mDatas;
    private TextView mTvExec;
    private RelativeLayout mRlExecuting;
    private TextView mTvTitle;
    private GenreMode mGenreMode;
    private FloatingActionButton mFloatingAdd;
    private FloatingActionButton mFloatingPower;
    private FloatingActionMenu mFloatingMenu;
    private int floatingButtonNormalColor;
    private int floatingButtonPressColor;
    /**
     * Number of device reports still expected after the mode is run; set to the device count in
     * doOpenGenreMode and decremented per matching report.
     */
    private int waitExecDeviceCount;
    private Dialog mDeleteDialog;
    /**
     * Grid positions chosen by long-press and tap; they are checked against mDatas.size() before
     * use because the list can be refilled while a dialog is open.
     */
    private int mDeletePosition;
    private int mUpdatePosition;
    private Dialog mUpdateDialog;
    private Dialog mInsertDialog;
    /**
     * Non-null only between picking a device in the add dialog and confirming it; it tells
     * doUpdateDevice to insert that device rather than update the grid item at mUpdatePosition.
     */
    private SmarthomeDevice mAddDevice;
    private SmarthomeGenreControlPresenter mGenreCtrlPresenter;
    /**
     * Target state chosen in the update dialogs and read by doUpdateDevice when building the
     * control payload; mTemp and mSpeed are only set by showUpdateAcDevice.
     */
    private boolean mPowerOn;
    private String mMode;
    private String mTemp;
    private String mSpeed;

    /**
     * The mode travels through the fragment arguments under the "genre" key, which initData reads
     * back, so the two keys must stay equal.
     */
    public static GenreModeFragment getInstance(GenreMode genreMode) {
        GenreModeFragment genreModeFragment = new GenreModeFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("genre", genreMode);
        genreModeFragment.setArguments(arguments);
        return genreModeFragment;
    }

    public static String TAG() {
        return GenreModeFragment.class.getSimpleName();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_smarthome_genremode;
    }

    @Override
    protected void initView() {
        // Views are looked up here, before initData runs, because initData writes the title and
        // the adapter into them.
        adjustDisplayArea(R.id.layout_root);
        findView();
    }

    private void findView() {
        mRootView.findViewById(R.id.rl_back).setOnClickListener(this);
        mTvTitle = mRootView.findViewById(R.id.tv_title);
        mFloatingMenu = mRootView.findViewById(R.id.floating_action_menu);
        mFloatingPower = mRootView.findViewById(R.id.floating_action_button_power);
        mFloatingAdd = mRootView.findViewById(R.id.floating_action_button_add);
        mRlExecuting = mRootView.findViewById(R.id.rl_executing);
        mTvExec = mRootView.findViewById(R.id.tv_execute);
        mFloatingPower.setOnClickListener(this);
        mFloatingAdd.setOnClickListener(this);

        mRv = mRootView.findViewById(R.id.recylerview);

        //把布局管理器设置进去
        mRv.setLayoutManager(new GridLayoutManager(mActivity, 3));
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        // The presenter is built before the null check so that onDestroyView can always detach it.
        // If the argument is missing, mDatas and the adapter stay null and the grid gets a null
        // adapter.
        mGenreCtrlPresenter = new SmarthomeGenreControlPresenter(this);
        mGenreMode = (GenreMode) mArguments.getSerializable("genre");
        if (mGenreMode != null) {
            LogUtil.e(TAG(), "GenreModeId "+ mGenreMode.getId());
            mTvTitle.setText(mGenreMode.getName());
            mDatas = mGenreMode.getSmarthomeDeviceList();
            mRvGenreAdapter = new GenreModeDetailAdapter(mActivity, mDatas);
            mRvGenreAdapter.setOnItemClickListener(this);
            mRvGenreAdapter.setOnItemLongClickListener(this);
            mRvGenreAdapter.setGenreModeName(mGenreMode.getName());
            // Colours need mGenreMode, so they are applied only after the argument has been read.
            initFloatingButtonColor();
        }
        notifyAdapter();
        // Listeners are registered even without a mode; onSmarthomeGenreChanged returns early in
        // that case.
        addListener();
    }

    @Override
    public void onClick(View view) {
        // Back and the two "no" buttons bypass every guard below, so a dialog can always be closed
        // and the screen left even while a command is running.
        if (view.getId() == R.id.rl_back) {
            FragmentsManger.pop();
        } else if (view.getId() == R.id.ll_genre_remove_no) {
            mDeleteDialog.dismiss();
        } else if (view.getId() == R.id.ll_genre_update_no) {
            mUpdateDialog.dismiss();
        } else {
            // The remaining buttons (both floating buttons and the two dialog confirms) send
            // commands. They are refused while the status bar is showing, when no group is joined,
            // or when the member is offline. A refused confirm leaves its dialog open, since the
            // dismiss happens inside doDeleteDevice/doUpdateDevice.
            if (isExecuting())
                return;
            if (MainApplication.getGroupInfo()==null){
                displayNoJoinGroup();
                return;
            }
            if (!deviceOnline()) {
                displayDeviceOffline();
                return;
            }
          switch (view.getId()) {
              case R.id.floating_action_button_add:
                  showAddGenreModeDevice();
                  break;
              case R.id.floating_action_button_power:
                  doOpenGenreMode();
                  break;
              case R.id.ll_genre_remove_yes:
                  doDeleteDevice();
                  break;
              case R.id.ll_genre_update_yes:
                  doUpdateDevice();
                  break;
              default:
                  break;
          }
        }
    }

    private void showAddGenreModeDevice() {
        // The guard stops a second tap from stacking another dialog while one is already showing.
        if (mInsertDialog == null || !mInsertDialog.isShowing()) {
            View view = inflateView(R.layout.dialog_genremode_add_device);
            TextView tvNoDevice= view.findViewById(R.id.tv_no_device);
            RecyclerView recyclerView = view.findViewById(R.id.recylerview);
            final List<SmarthomeDevice> deviceList = new ArrayList<>();
            List<SmarthomeDevice> devices = new ArrayList<>();
            // Offers every device from every house except those already in this mode. Devices are
            // matched on address id plus switch number, so a different switch on the same address
            // counts as a separate device. Example: if a house holds A/1, A/2 and B/1 and the mode
            // has A/1, the list shows A/2 and B/1.
            for (House house:MainApplication.getHouses()) {
                devices.addAll(house.getSmarthomeDeviceList());
            }

            for (SmarthomeDevice smarthomeDevice:devices) {
                boolean recurrence = false;
                for (SmarthomeDevice modeDevice:mDatas) {
                    if (smarthomeDevice.getAddrid().equals(modeDevice.getAddrid())
                            &&smarthomeDevice.getSwitchNumber().equals(modeDevice.getSwitchNumber())){
                        recurrence = true;
                        break;
                    }
                }
                if (!recurrence) {
                    deviceList.add(smarthomeDevice);
                }
            }
            // Only deviceList is handed to the adapter; the merged working list is no longer
            // needed.
            devices.clear();

            if (deviceList.size() > 0) {
                recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
                GenreModeAddDeviceAdapter adapter = new GenreModeAddDeviceAdapter(mActivity, deviceList);
                adapter.setGenreModeName(mGenreMode.getName());
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, int position) {
                        mInsertDialog.dismiss();
                        mAddDevice = deviceList.get(position);
                        deviceList.get(position).setControl(mAddDevice.getStatusInfo());
                        if (mAddDevice.getAlias().contains("空调")) {
                            showUpdateAcDevice(deviceList.get(position));
                        } else {
                            showUpdateDevice(deviceList.get(position));
                        }
                    }
                });
                recyclerView.setAdapter(adapter);
            } else {
                // With nothing left to add, the "no device" text replaces the list inside the same
                // dialog rather than skipping the dialog.
                tvNoDevice.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
            }
            // The sheet is anchored at the bottom and sized to half the screen height.
            mInsertDialog = buildDialogFraomBottom(view,(int)(ScreenUtil.getScreenHeight(mActivity)/2f));
            mInsertDialog.show();
        }
    }

    private void doOpenGenreMode() {
        // An empty mode sends nothing and only flashes a notice that hides itself.
        if (mDatas.size() == 0) {
            displayExecutingNoDevice();
        } else {
            // The counter is set before the request, so device reports that arrive during the run
            // count down from the full device count.
            waitExecDeviceCount = mDatas.size();
            mGenreCtrlPresenter.openSmarthomeGenreMode(JsonUtil.buildOpenGenreMode(mGenreMode.getName()));
        }
    }

    @Override
    public void onSmarthomeGenreChanged(List<GenreMode> genreModes) {
        LogUtil.e(TAG(), "onSmarthomeGenreChanged");
        if (mGenreMode == null)
            return;

        for (GenreMode genreMode : genreModes) {
            if (genreMode.getName().equals(mGenreMode.getName())) {
                displayExecutingFinished();
                // Clearing and refilling keeps the same list object that mGenreMode holds;
                // re-setting the adapter afterwards redraws the grid from it.
                mDatas.clear();
                if (genreMode.getSmarthomeDeviceList().size() > 0) {
                    mDatas.addAll(genreMode.getSmarthomeDeviceList());
                }
                notifyAdapter();
                break;
            }
        }
    }

    @Override
    public void onSmarthomeStateChanged(List<SmarthomeDevice> smarthomeDevices) {
        // Reports are only counted while a command is showing as running; at other times they are
        // dropped.
        if (!isExecuting())
            return;

        // Only reports whose device uuid equals the current member's uuid are considered. Each
        // report advances the progress at most once, for the first mode device with the same
        // address id and switch number.
        for (SmarthomeDevice reportedDevice : smarthomeDevices) {
            if (reportedDevice.getDeviceUuid().equals(MainApplication.getCurrentMemberUuid())) {
                for (SmarthomeDevice modeDevice : mDatas) {
                    if (modeDevice.getAddrid().equals(reportedDevice.getAddrid())
                            && modeDevice.getSwitchNumber().equals(reportedDevice.getSwitchNumber())) {
                        displayExecutingUpdate(modeDevice);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onExecPre() {
        displayExecutingOpenUi();
    }

    @Override
    public void onExecSuccess() {
        waitResult();
    }

    @Override
    public void onDeletePre() {
        displayExecutingDeleteUi();
    }

    @Override
    public void onDeleteSuccess() {
        waitResult();
    }

    @Override
    public void onInsertOrUpdatePre() {
        displayExecutingUpdateUi();
    }

    @Override
    public void onInsertOrUpdateSuccess() {
        waitResult();
    }

    @Override
    public void onError() {
        displayExecutingError();
    }

    /**
     * Starts the timeout that ends the wait if neither a mode-list update nor enough device
     * reports arrive within DELAY_WAIT_RESULT ms.
     */
    private void waitResult() {
        mBaseHandler.sendEmptyMessageDelayed(WHAT_WAIT_RESULT, DELAY_WAIT_RESULT);
    }

    @Override
    protected void handleMessage(Message msg) {
        // On timeout the bar text tells which command was waiting. Update and delete texts mean no
        // confirming mode list arrived, which counts as failure. A run is shown as finished even
        // if some device reports never came, since its text is the run text or a device's success
        // line.
        if (msg.what == WHAT_WAIT_RESULT) {
            String tvExecContent = mTvExec.getText().toString();
            if (tvExecContent.contains("更新") || tvExecContent.contains("删除")) {
                displayExecutingError();
            } else {
                displayExecutingFinished();
            }
        } else {
            // Any other message, in practice WHAT_INVISIBLE, hides the bar and so clears the busy
            // state.
            noDisplayExecutingUi();
        }
    }

    /**
     * The display helpers that end a step post WHAT_INVISIBLE, while the in-progress ones leave
     * the bar showing and so keep isExecuting() true until a result or the timeout.
     */
    private void displayExecutingNoDevice() {
        mRlExecuting.setVisibility(View.VISIBLE);
        mTvExec.setText("没有添加智能家居设备哦");
        mTvExec.setTextColor(getResources().getColor(R.color.darkorange));
        mBaseHandler.sendEmptyMessageDelayed(WHAT_INVISIBLE, DELAY_INVISIBLE);

    }

    @SuppressLint("SetTextI18n")
    private void displayExecutingUpdateUi() {
        mRlExecuting.setVisibility(View.VISIBLE);
        mTvExec.setText("正在更新...");
        mTvExec.setTextColor(getResources().getColor(R.color.darkorange));
    }

    @SuppressLint("SetTextI18n")
    private void displayExecutingDeleteUi() {
        mRlExecuting.setVisibility(View.VISIBLE);
        mTvExec.setText("正在删除...");
        mTvExec.setTextColor(getResources().getColor(R.color.darkorange));
    }

    @SuppressLint("SetTextI18n")
    private void displayExecutingOpenUi() {
        mRlExecuting.setVisibility(View.VISIBLE);
        mTvExec.setText("正在开启" + mGenreMode.getName() + "...");
        mTvExec.setTextColor(getResources().getColor(R.color.darkorange));
    }

    /**
     * Only text and colour change here. Visibility is not set, so the bar is expected to be
     * showing already from a Pre callback; the hide is then scheduled.
     */
    private void displayExecutingError() {
        mTvExec.setText("操作失败,请检查网络");
        mTvExec.setTextColor(getResources().getColor(R.color.red));
        mBaseHandler.sendEmptyMessageDelayed(WHAT_INVISIBLE, DELAY_INVISIBLE);

    }

    @SuppressLint("SetTextI18n")
    private void displayExecutingUpdate(SmarthomeDevice device) {
        // Each matched report counts down by one. Example: with three devices, the third matching
        // report brings the count from 1 to 0 and switches the bar to the finished text.
        waitExecDeviceCount--;
        mTvExec.setText(device.getRoom() + "的" + device.getAlias() + "控制成功！");
        mTvExec.setTextColor(mActivity.getResources().getColor(R.color.green));
        if (waitExecDeviceCount == 0) {
            displayExecutingFinished();
        }
    }

    private void displayExecutingFinished() {
        // Cancelling the timeout first stops a late WHAT_WAIT_RESULT from overwriting this result
        // with an error.
        mBaseHandler.removeMessages(WHAT_WAIT_RESULT);
        mTvExec.setText("操作完成！");
        mTvExec.setTextColor(mActivity.getResources().getColor(R.color.green));
        mBaseHandler.sendEmptyMessageDelayed(WHAT_INVISIBLE, DELAY_INVISIBLE);
    }

    private void displayNoJoinGroup() {
        mRlExecuting.setVisibility(View.VISIBLE);
        mTvExec.setText("您未加入群组，请前往'我的页面'加入");
        mTvExec.setTextColor(getResources().getColor(R.color.red));
        mBaseHandler.sendEmptyMessageDelayed(WHAT_INVISIBLE, DELAY_INVISIBLE);
    }

    private void displayDeviceOffline() {
        mRlExecuting.setVisibility(View.VISIBLE);
        mTvExec.setText("您的背景音乐主机已离线！");
        mTvExec.setTextColor(getResources().getColor(R.color.red));
        mBaseHandler.sendEmptyMessageDelayed(WHAT_INVISIBLE, DELAY_INVISIBLE);
    }

    private void noDisplayExecutingUi() {
        mRlExecuting.setVisibility(View.GONE);
    }

    /**
     * Visibility of the status bar is the only busy flag; it goes back to false only when
     * noDisplayExecutingUi runs.
     */
    private boolean isExecuting() {
        return mRlExecuting.getVisibility() == View.VISIBLE;
    }

    /**
     * A missing current member counts as offline.
     */
    private boolean deviceOnline() {
        Member currentMember = MainApplication.getCurrentMember();
        return currentMember!=null && currentMember.online();
    }

    private void initFloatingButtonColor() {
        String genreName = mGenreMode.getName();
        // Only names that SmartHomeConfig recognises get custom colours; for any other name the
        // menu keeps its default look.
        if (genreName == null)
            return;
        if (SmartHomeConfig.getGenreNum(genreName) == null)
            return;
        switch (genreName) {
            case "回家模式":
                floatingButtonNormalColor = getResources().getColor(R.color.genre_huijia);
                floatingButtonPressColor = getResources().getColor(R.color.genre_huijia_transparent);
                break;
            case "离家模式":
                floatingButtonNormalColor = getResources().getColor(R.color.genre_lijia);
                floatingButtonPressColor = getResources().getColor(R.color.genre_lijia_transparent);
                break;
            case "会议模式":
                floatingButtonNormalColor = getResources().getColor(R.color.genre_huiyi);
                floatingButtonPressColor = getResources().getColor(R.color.genre_huiyi_transparent);
                break;
            case "娱乐模式":
                floatingButtonNormalColor = getResources().getColor(R.color.genre_yule);
                floatingButtonPressColor = getResources().getColor(R.color.genre_yule_transparent);
                break;
            case "睡眠模式":
                floatingButtonNormalColor = getResources().getColor(R.color.genre_shuimian);
                floatingButtonPressColor = getResources().getColor(R.color.genre_shuimian_transparent);
                break;
        }
        LogUtil.e(TAG(), "init floating action button color start");
        // The menu exposes no setter for its own colours, so its private fields actionButton,
        // buttonNormalColor and buttonPressedColor are written by reflection. getDeclaredField
        // looks only on the runtime class, so a subclass or a renamed field throws. The catch then
        // leaves every remaining colour call unmade.
        Class<? extends FloatingActionMenu> fabClass = mFloatingMenu.getClass();
        try {
            Field actionButton = fabClass.getDeclaredField("actionButton");
            actionButton.setAccessible(true);
            AddFloatingActionButton addFloatingActionButton = (AddFloatingActionButton) actionButton.get(mFloatingMenu);
            Field buttonNormal = fabClass.getDeclaredField("buttonNormalColor");
            buttonNormal.setAccessible(true);
            buttonNormal.set(mFloatingMenu,floatingButtonNormalColor);
            Field buttonPress = fabClass.getDeclaredField("buttonPressedColor");
            buttonPress.setAccessible(true);
            buttonPress.set(mFloatingMenu,floatingButtonPressColor);
            // Besides the stored menu colours, the live main button and both child buttons are
            // recoloured directly so the change shows at once.
            addFloatingActionButton.setColorNormal(floatingButtonNormalColor);
            mFloatingPower.setColorNormal(floatingButtonNormalColor);
            mFloatingPower.setColorPressed(floatingButtonPressColor);
            mFloatingAdd.setColorNormal(floatingButtonNormalColor);
            mFloatingAdd.setColorPressed(floatingButtonPressColor);
            LogUtil.e(TAG(), "init floating action button color end");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void notifyAdapter() {
        // 设置adapter
        mRv.setAdapter(mRvGenreAdapter);
    }

    private void addListener() {
        // The state listener is held by MainFragment and the mode listener by SmartHomeFragment
        // inside its pager adapter. Either may be absent, in which case that notification source
        // is skipped; onDestroyView undoes both.
        MainFragment mainFragment = (MainFragment) FragmentsManger.findFragmentByTag(MainFragment.TAG());
        if (mainFragment != null) {
            mainFragment.setOnSmarthomeStateChanged(this);
            SmartHomeFragment smartHomeFragment = (SmartHomeFragment) mainFragment.getAdapter().getFragment(SmartHomeFragment.TAG());
            if (smartHomeFragment != null) {
                smartHomeFragment.setOnSmarthomeGenreChangeListener(this);
            }
        }
    }

    /**
     * Removing both pending messages and both listeners keeps the handler and later notifications
     * from touching views after they are destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBaseHandler.removeMessages(WHAT_WAIT_RESULT);
        mBaseHandler.removeMessages(WHAT_INVISIBLE);
        mGenreCtrlPresenter.detach();
        MainFragment mainFragment = (MainFragment) FragmentsManger.findFragmentByTag(MainFragment.TAG());
        if (mainFragment != null) {
            mainFragment.removeOnSmarthomeStateChanged(this);
            SmartHomeFragment smartHomeFragment = (SmartHomeFragment) mainFragment.getAdapter().getFragment(SmartHomeFragment.TAG());
            if (smartHomeFragment != null) {
                smartHomeFragment.setOnSmarthomeGenreChangeListener(null);
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // The position is saved for doDeleteDevice, which runs later from the dialog's confirm
        // button through onClick.
        mDeletePosition = position;
        showDeleteDevice(mDatas.get(mDeletePosition));
    }

    @SuppressLint("SetTextI18n")
    private void showDeleteDevice(SmarthomeDevice device) {
        if (mDeleteDialog == null || !mDeleteDialog.isShowing()) {
            View view = inflateView(R.layout.dialog_genremode_remove_device);
            view.findViewById(R.id.ll_genre_remove_no).setOnClickListener(this);
            view.findViewById(R.id.ll_genre_remove_yes).setOnClickListener(this);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            // The title names the mode and the device alias so the user knows what is being
            // removed.
            tvTitle.setText("从" + mGenreMode.getName() + "中删除 “" + device.getAlias() + "” 吗");

            mDeleteDialog = buildDialog(view);
            mDeleteDialog.show();
        }
    }

    private void doDeleteDevice() {
        mDeleteDialog.dismiss();
        // Re-checked because mDatas may have been refilled with fewer items while the confirm
        // dialog was open.
        if (mDeletePosition < mDatas.size()) {
            mGenreCtrlPresenter.deleteSmarthomeGenreModeDevice(mGenreMode.getId(),
                    mDatas.get(mDeletePosition).getAddrid(), mDatas.get(mDeletePosition).getSwitchNumber());
        }
    }

    /**
     * A device picked from the add dialog takes precedence over a tapped grid item. mAddDevice is
     * cleared after sending and when a grid item is tapped, so later confirms use mUpdatePosition.
     */
    private void doUpdateDevice() {
        mUpdateDialog.dismiss();
        if (mAddDevice != null) {
            String control;
            // The alias decides the payload: air-conditioner aliases send power, mode, speed and
            // temperature, and all other devices send power only.
            if (mAddDevice.getAlias().contains("空调")) {
                control = JsonUtil.buildUpdateGenreModeACControl(mPowerOn, mMode, mSpeed, mTemp);
            } else {
                control = JsonUtil.buildUpdateGenreModeDeviceControl(mPowerOn);
            }
            mGenreCtrlPresenter.insertOrUpdateGenreModeDevice(mGenreMode.getName(), mGenreMode.getId(),
                    MainApplication.getCurrentMemberUuid(), mAddDevice.getAddrid(),
                    mAddDevice.getSwitchNumber(), mAddDevice.getAlias(), control);
            mAddDevice = null;
        } else {
            // The bound check covers the case where the list shrank after the item was tapped.
            if (mUpdatePosition < mDatas.size()) {
                String control;
                if (mDatas.get(mUpdatePosition).getAlias().contains("空调")) {
                    control = JsonUtil.buildUpdateGenreModeACControl(mPowerOn, mMode, mSpeed, mTemp);
                } else {
                    control = JsonUtil.buildUpdateGenreModeDeviceControl(mPowerOn);
                }
                mGenreCtrlPresenter.insertOrUpdateGenreModeDevice(mGenreMode.getName(), mGenreMode.getId(),
                        MainApplication.getCurrentMemberUuid(), mDatas.get(mUpdatePosition).getAddrid(),
                        mDatas.get(mUpdatePosition).getSwitchNumber(), mDatas.get(mUpdatePosition).getAlias(), control);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Clearing mAddDevice makes the next confirm update this grid item instead of inserting a
        // device left over from an earlier add dialog.
        mAddDevice = null;
        mUpdatePosition = position;
        if (mDatas.get(mUpdatePosition).getAlias().contains("空调")) {
            showUpdateAcDevice(mDatas.get(mUpdatePosition));
        } else {
            showUpdateDevice(mDatas.get(mUpdatePosition));
        }
    }

    @SuppressLint("SetTextI18n")
    private void showUpdateDevice(SmarthomeDevice device) {
        if (mUpdateDialog == null || !mUpdateDialog.isShowing()) {

            View view = inflateView(R.layout.dialog_genremode_update_device);
            view.findViewById(R.id.ll_genre_update_no).setOnClickListener(this);
            view.findViewById(R.id.ll_genre_update_yes).setOnClickListener(this);

            ((RadioGroup) view.findViewById(R.id.rg_select)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rb_open) {
                        mPowerOn = true;
                    } else {
                        mPowerOn = false;
                    }
                }
            });

            RadioButton rb_open = view.findViewById(R.id.rb_open);
            RadioButton rb_close = view.findViewById(R.id.rb_close);
            // The preselected choice is the opposite of the device's current control state.
            // Example: a device that is currently on opens with "close" checked and mPowerOn
            // false.
            if (isOpen(device.getControl())) {
                rb_close.setChecked(true);
            } else {
                rb_open.setChecked(true);
            }
            TextView tvTitle = view.findViewById(R.id.tv_title);
            // The title drops the word "mode" from the mode name to read as a sentence about when
            // the device is switched.
            tvTitle.setText("您想在" + mGenreMode.getName().replace("模式", "") + "时将 “" + device.getRoom() + "的" + device.getAlias() + "”");

            mUpdateDialog = buildDialog(view);
            mUpdateDialog.show();
        }
    }

    /**
     * Control is a JSON string, and JsonUtil decides whether it means "on".
     */
    private boolean isOpen(String control) {
        return JsonUtil.isControlOpen(control);
    }

    @SuppressLint("SetTextI18n")
    private void showUpdateAcDevice(SmarthomeDevice device) {
        if (mUpdateDialog == null || !mUpdateDialog.isShowing()) {
            // Defaults are set before the view is built because rb_cold is checked before its
            // listener is attached, so that check does not fire and these values stand until the
            // user picks another button. mTemp and mSpeed are not changed anywhere else, so AC
            // payloads always carry "26" and "s0".
            mPowerOn = true;
            mMode = "refri";
            mTemp = "26";
            mSpeed = "s0";
            View view = inflateView(R.layout.dialog_genremode_update_ac_device);
            view.findViewById(R.id.ll_genre_update_no).setOnClickListener(this);
            view.findViewById(R.id.ll_genre_update_yes).setOnClickListener(this);

            RadioGroup rg_selete_mode = view.findViewById(R.id.rg_selete_mode);
            RadioButton rb_cold = view.findViewById(R.id.rb_cold);
            rb_cold.setChecked(true);
            rg_selete_mode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Auto, cooling and heating turn power on with that mode. Any other button in
                    // the group turns power off and keeps the last mode value, which still goes
                    // into the payload.
                    mPowerOn =true;
                    if (checkedId == R.id.rb_auto) {
                        mMode = "auto";
                    } else if (checkedId == R.id.rb_cold) {
                        mMode = "refri";
                    } else if (checkedId == R.id.rb_heat) {
                        mMode = "heat";
                    } else {
                        mPowerOn =false;
                    }
                    LogUtil.e(TAG(), "mMode " + mMode);
                }
            });
            TextView tvTitle = view.findViewById(R.id.tv_title);
            // The AC dialog uses the same title as the on/off dialog, so only the layout and the
            // state fields differ between the two.
            tvTitle.setText("您想在" + mGenreMode.getName().replace("模式", "") + "时将 “" + device.getRoom() + "的" + device.getAlias() + "”");

            mUpdateDialog = buildDialog(view);
            mUpdateDialog.show();
        }
    }
}
