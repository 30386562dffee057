/*
 * Runs the app's main screen: a ViewPager of three tabs kept in step with a RadioGroup, and the
 * link between background presenters and the child screens. At start it loads the group's members
 * if a group exists, and once they arrive it starts device polling through DevicePresenter. The
 * presenter callbacks then fan out to child fragments, found through the adapter or
 * FragmentsManger, and to listeners that other screens register here. It also shows warning and
 * update dialogs and schedules an update check through the base handler. Each time its hidden
 * state changes it compares the current group against mGroupIsNull to restart or reset the
 * smart-home state.
 */
package com.solnodor.bgms_phone.ui.fragments.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.model.bean.CheckUpdateBean;
import com.solnodor.bgms_phone.model.bean.GroupInfo;
import com.solnodor.bgms_phone.model.bean.Member;
import com.solnodor.bgms_phone.model.bean.SmarthomeDevice;
import com.solnodor.bgms_phone.model.bean.Warning;
import com.solnodor.bgms_phone.model.response.GroupJoinResponse;
import com.solnodor.bgms_phone.presenter.login.GroupPresenter;
import com.solnodor.bgms_phone.presenter.main.DevicePresenter;
import com.solnodor.bgms_phone.presenter.main.UpdatePresenter;
import com.solnodor.bgms_phone.presenter.smarthome.WarningsPresenter;
import com.solnodor.bgms_phone.ui.adapter.MainFragmentAdapter;
import com.solnodor.bgms_phone.ui.fragments.BaseFragment;
import com.solnodor.bgms_phone.ui.fragments.login.LoginFragment;
import com.solnodor.bgms_phone.ui.fragments.me.FamilyFragment;
import com.solnodor.bgms_phone.ui.listener.OnDevicePlayStatusListener;
import com.solnodor.bgms_phone.ui.listener.OnForceOfflineListener;
import com.solnodor.bgms_phone.ui.listener.OnSmarthomeDeviceChangeListener;
import com.solnodor.bgms_phone.ui.listener.OnSmarthomeStateChangeListener;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;
import com.solnodor.bgms_phone.ui.views.ICheckUpdateView;
import com.solnodor.bgms_phone.ui.views.IDeviceView;
import com.solnodor.bgms_phone.ui.views.IGetWarningsView;
import com.solnodor.bgms_phone.ui.views.IGroupView;
import com.solnodor.bgms_phone.utils.AppVersionUtil;
import com.solnodor.bgms_phone.utils.FormatFileSizeUtil;
import com.solnodor.bgms_phone.utils.JsonUtil;
import com.solnodor.bgms_phone.utils.LogUtil;
import com.solnodor.bgms_phone.utils.SPUtil;
import com.solnodor.bgms_phone.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener,
        IGroupView, IDeviceView, ICheckUpdateView,IGetWarningsView {
    private static final String TAG = TAG();
    /**
     * Page indexes shared by the ViewPager and the radio buttons; onPageSelected and
     * onCheckedChanged both translate through these three values, so they must match the adapter's
     * page order.
     */
    private static final int DEMAND = 0;
    private static final int SMARTHOME = 1;
    private static final int ME = 2;
    private static final int WHAT_DELAY_LOAD = 0x0;
    /**
     * Message code for the delayed update check posted in initData and handled in handleMessage.
     */
    private static final int WHAT_DELAY_CHECK = 0x1;
    private ViewPager vp;
    private RadioButton mRbDemand;
    private RadioButton mRbSmarthome;
    private RadioButton mRbMe;
    private MainFragmentAdapter mFragmentAdapter;
    private GroupPresenter mGroupPresenter;
    private DevicePresenter mDevicePresenter;
    /**
     * Holds a single listener; each call to setOnSmarthomeDeviceChanged replaces the previous one,
     * unlike the list-based listeners below.
     */
    private OnSmarthomeDeviceChangeListener mOnSmarthomeDeviceChangeListener;
    /**
     * These lists accept duplicates and nulls; nulls are skipped when they are notified, and only
     * the state-change list has a matching remove method.
     */
    private List<OnSmarthomeStateChangeListener> mOnSmarthomeStateChangeListenerList = new ArrayList<>();
    private List<OnDevicePlayStatusListener> mOnDevicePlayStatusListenerList = new ArrayList<>();
    private List<OnBgmsDeviceChangeListener> mOnBgmsDeviceChangeListenerList = new ArrayList<>();
    private UpdatePresenter mUpdatePresetner;
    private Dialog mUpdateDialog;
    private OnCheckUpdateListener mOnCheckUpdateListener;
    private WarningsPresenter mWarningsPresenter;
    /**
     * The inflated warning view is kept so that showWarnings can rewrite the text of a dialog that
     * is already open instead of stacking a new one.
     */
    private View mWarningview;
    private Dialog mWarningsDialog;
    private List<OnForceOfflineListener> mOnForceOfflineListenerList = new ArrayList<>();
    //用于检测是否从没组到有组 切换到智能家居
    private boolean mGroupIsNull;

    public static MainFragment getInstance() {
        return new MainFragment();
    }

    public static String TAG() {
        return MainFragment.class.getSimpleName();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView() {
        findView();
    }

    private void findView() {
        vp = mRootView.findViewById(R.id.vp_main);
        // Retains up to four pages on each side of the current one, more than the three tab
        // indexes used here, so switching tabs does not rebuild their fragments.
        vp.setOffscreenPageLimit(4);
        RadioGroup rg = mRootView.findViewById(R.id.rg_main);
        rg.setOnCheckedChangeListener(this);
        mRbDemand = mRootView.findViewById(R.id.rb_content_demand);
        mRbSmarthome = mRootView.findViewById(R.id.rb_content_skill);
        mRbMe = mRootView.findViewById(R.id.rb_content_avater);
        //适配器
        mFragmentAdapter = new MainFragmentAdapter(getChildFragmentManager());
        vp.setAdapter(mFragmentAdapter);
        //ViewPager滑动监听
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case DEMAND:
                        mRbDemand.setChecked(true);
                        break;
                    case SMARTHOME:
                        mRbSmarthome.setChecked(true);
                        break;
                    case ME:
                        mRbMe.setChecked(true);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        //获取成员
        mGroupPresenter = new GroupPresenter(this);
        // Members are requested only when a group exists, and device polling starts only after
        // they arrive, so with no group nothing polls from here.
        GroupInfo groupInfo = MainApplication.getGroupInfo();
        if (groupInfo != null) {
            mGroupPresenter.getMembers(groupInfo.getId());
        }
        //获取设备
        mDevicePresenter = new DevicePresenter(this);
        //检测app更新
        mUpdatePresetner = new UpdatePresenter(this);
        //警告
        mWarningsPresenter = new WarningsPresenter(this);
        //延迟检测更新
        mBaseHandler.sendEmptyMessageDelayed(WHAT_DELAY_CHECK, 6000);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_content_demand:
                setCurrentPage(DEMAND);
                break;
            case R.id.rb_content_skill:
                setCurrentPage(SMARTHOME);
                break;
            case R.id.rb_content_avater:
                setCurrentPage(ME);
                break;
        }
    }

    /**
     * The early return breaks the feedback loop between the pager listener and the radio group;
     * the false argument switches pages without the smooth-scroll animation.
     */
    private void setCurrentPage(int currentPage) {
        if (currentPage == vp.getCurrentItem())
            return;
        vp.setCurrentItem(currentPage, false);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 如果有组 获取到成员信息之后 去获取设备信息
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onGetMembersCompleted(List<Member> members) {
        // With no group at startup, the poll starts instead when a group appears (onHiddenChanged).
        showOnline();
        mDevicePresenter.start();
    }

    @Override
    public void onPreJoin() {

    }

    @Override
    public void onJoinCompleted(GroupJoinResponse response) {

    }

    @Override
    public void onJoinError() {

    }

    @Override
    public void onExitGroup(boolean isExitSuccess) {

    }

    ///////////////////////////////////////////////////////////////////////////
    // DevicePresenter的回调
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onDeviceOnlineChanged() {
        // Each device-membership callback refreshes the online display and the family screen; the
        // join, exit and update variants also show a toast first.
        showOnline();
        updateFramily();
    }

    @Override
    public void onDeviceJoin() {
        toast("有新的成员加入！");
        showOnline();
        updateFramily();
    }

    @Override
    public void onDeviceExit() {
        toast("有成员退出了家庭");
        showOnline();
        updateFramily();
    }

    @Override
    public void onDeviceUpdate() {
        toast("有成员修改了信息");
        showOnline();
        updateFramily();
    }

    private void updateFramily() {
        // Found through FragmentsManger rather than the pager adapter; if the family screen is not
        // currently added the lookup gives null and the refresh is skipped.
        FamilyFragment familyFragment = (FamilyFragment) FragmentsManger.findFragmentByTag(FamilyFragment.TAG());
        if (familyFragment != null) {
            familyFragment.update();
        }
    }

    @Override
    public void onDeviceSmartDeviceChanged(int state) {
        LogUtil.e(TAG(), "onDeviceSmartDeviceChanged");
        // The smart-home list is refreshed before the single registered listener is told, passing
        // along the state value unchanged.
        updateSmarthomeDeviceList();
        if (mOnSmarthomeDeviceChangeListener != null)
            mOnSmarthomeDeviceChangeListener.onSmarthomeDeviceChanged(state);
    }

    private void updateSmarthomeDeviceList() {
        // getFragment may return null when the smart-home page has not been created, which is why
        // every caller checks before use.
        SmartHomeFragment smartHomeFragment = (SmartHomeFragment) mFragmentAdapter.getFragment(SmartHomeFragment
                .TAG());
        if (smartHomeFragment != null) {
            smartHomeFragment.updateSmartDeviceList();
        }
    }

    private void updateSmarthomeGenreList() {
        SmartHomeFragment smartHomeFragment = (SmartHomeFragment) mFragmentAdapter.getFragment(SmartHomeFragment
                .TAG());
        if (smartHomeFragment != null) {
            smartHomeFragment.updateSmartGenreList();
        }
    }

    @Override
    public void onDeviceSmartGenreChanged() {
        LogUtil.e(TAG(), "onDeviceSmartGenreChanged");
        updateSmarthomeGenreList();
    }

    @Override
    public void onDeviceSmartSwitchStateChanged(List<SmarthomeDevice> devices) {
        LogUtil.e(TAG(), "onDeviceSmartSwitchStateChanged");
        for (OnSmarthomeStateChangeListener onSmarthomeStateChangeListener : mOnSmarthomeStateChangeListenerList) {
            if (onSmarthomeStateChangeListener != null) {
                onSmarthomeStateChangeListener.onSmarthomeStateChanged(devices);
            }
        }
    }

    @Override
    public void onDeviceWarningsChanged() {
        // Only triggers a fetch; the result comes back asynchronously through onGetWarnings.
        mWarningsPresenter.getWarnings();
    }

    @Override
    public void onGetWarnings(List<Warning> data) {
        showWarnings(data);
    }

    private void showWarnings(List<Warning> data) {
        // If the warning dialog is already open, only its text is rebuilt from the new list;
        // otherwise a fresh view and dialog are created below.
        if (mWarningsDialog != null && mWarningsDialog.isShowing()) {
            TextView tvInfo = mWarningview.findViewById(R.id.tv_info);
            StringBuilder sb = new StringBuilder();
            for (Warning warning : data) {
                String createTIme = warning.getCreateTime();
                // Keeps the text after the first space of the create time; with no space indexOf
                // gives -1, so substring(0) keeps the whole string.
                String time = createTIme.substring(createTIme.indexOf(" ") + 1);
                sb.append(time).append("  ").append(warning.getNickname())
                        .append("的").append(JsonUtil.getWarningName(warning.getControl())).append("响了！")
                        .append("\n");
            }
            tvInfo.setText(sb.toString());
        } else {
            mWarningview = inflateView(R.layout.dialog_warning);
            // The dialog height is two thirds of the screen, so a screen 1920 pixels tall gives a
            // dialog 1280 pixels tall.
            mWarningsDialog = buildDialog(mWarningview, (int) (ScreenUtil.getScreenHeight(mActivity) * 2F / 3F),
                    0.6F, false, false);
            TextView tvInfo = mWarningview.findViewById(R.id.tv_info);
            StringBuilder sb = new StringBuilder();
            for (Warning warning : data) {
                String createTIme = warning.getCreateTime();
                String time = createTIme.substring(createTIme.indexOf(" ") + 1);
                sb.append(time).append("  ").append(warning.getNickname())
                        .append("的").append(JsonUtil.getWarningName(warning.getControl())).append("响了！")
                        .append("\n");
            }
            tvInfo.setText(sb.toString());
            mWarningview.findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWarningsDialog.dismiss();
                }
            });
            // The new dialog stays referenced in mWarningsDialog, so the next batch of warnings
            // updates it while it is still showing.
            mWarningsDialog.show();
        }

    }

    @Override
    public void onAccountForceOnline(String phoneModel, String dropTime) {
        // Listeners are told first, while app state is intact; then polling stops, MainApplication
        // is reset and the login screen replaces this one, receiving the phone model and drop
        // time.
        for (OnForceOfflineListener onForceOfflineListener : mOnForceOfflineListenerList) {
            if (onForceOfflineListener != null) {
                onForceOfflineListener.onForceOffline();
            }
        }
        mDevicePresenter.stop();
        MainApplication.reset();
        FragmentsManger.replaceFragment(LoginFragment.getInstance(true, phoneModel, dropTime), true);
    }

    public void setOnForceOfflineListener(OnForceOfflineListener onForceOfflineListener) {
        mOnForceOfflineListenerList.add(onForceOfflineListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.e(TAG, "onDestroyView");
        // Stops polling and detaches presenters so their callbacks no longer reach this fragment
        // after its view is gone.
        mDevicePresenter.stop();
        mGroupPresenter.detach();
        mWarningsPresenter.detach();
        mBaseHandler.removeMessages(WHAT_DELAY_CHECK);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //这里用于检测是否从没组到有组
        if(mGroupIsNull&&MainApplication.getGroupInfo()!=null){
            showOnline();
            mDevicePresenter.stop();
            mDevicePresenter.start();
            SmartHomeFragment smartHomeFragment = (SmartHomeFragment) mFragmentAdapter.getFragment
                    (SmartHomeFragment.TAG());
            if (smartHomeFragment != null) {
               smartHomeFragment.reset();
            }
            mGroupIsNull = MainApplication.getGroupInfo()==null;
            return;
        }
        //这里用于检测是否从有组到没组
        if(!mGroupIsNull&&MainApplication.getGroupInfo()==null){
            showOnline();
            SmartHomeFragment smartHomeFragment = (SmartHomeFragment) mFragmentAdapter.getFragment
                    (SmartHomeFragment.TAG());
            if (smartHomeFragment != null) {
                smartHomeFragment.reset();
            }
            mGroupIsNull = MainApplication.getGroupInfo()==null;
            return;
        }
        // Runs only when the fragment is being shown; the flag is cleared first so a member change
        // is handled once.
        if(!hidden&& MainApplication.isCurrentMemberChanged()){
            MainApplication.setCurrentMemberChanged(false);
            showOnline();
            SmartHomeFragment smartHomeFragment = (SmartHomeFragment) mFragmentAdapter.getFragment
                    (SmartHomeFragment.TAG());
            if (smartHomeFragment != null) {
                //检测是否需要更新 如果登陆成员切换
                smartHomeFragment.checkNeedUpdate();
            }
        }
        // Records the group state for the next comparison; each earlier branch does the same
        // before it returns.
        mGroupIsNull=MainApplication.getGroupInfo()==null;
    }

    /**
     * 显示在线成员
     */
    private void showOnline() {
        // The online display is pushed both to the Me page, if it exists, and to every registered
        // OnBgmsDeviceChangeListener.
        MeFragment meFragment = (MeFragment) mFragmentAdapter.getFragment(MeFragment.TAG());
        if (meFragment != null) {
            meFragment.showOnline();
        }
        for (OnBgmsDeviceChangeListener onBgmsDeviceChangeListener : mOnBgmsDeviceChangeListenerList) {
            if (onBgmsDeviceChangeListener != null)
                onBgmsDeviceChangeListener.onBgmsDeviceChanged();
        }
    }

    /**
     * Lets other screens reach the pager's child fragments through the same adapter lookups used
     * here.
     */
    public MainFragmentAdapter getAdapter() {
        return mFragmentAdapter;
    }


    public void setOnSmarthomeDeviceChanged(OnSmarthomeDeviceChangeListener onSmarthomeDeviceChangeListener) {
        mOnSmarthomeDeviceChangeListener = onSmarthomeDeviceChangeListener;
    }

    public void setOnSmarthomeStateChanged(OnSmarthomeStateChangeListener onSmarthomeStateChangeListener) {
        mOnSmarthomeStateChangeListenerList.add(onSmarthomeStateChangeListener);
    }

    public void removeOnSmarthomeStateChanged(OnSmarthomeStateChangeListener onSmarthomeStateChangeListener) {
        mOnSmarthomeStateChangeListenerList.remove(onSmarthomeStateChangeListener);
    }

    @Override
    public void onDevicePlayStatusChanged() {
        LogUtil.e(TAG(), "onDevicePlayStatusChanged");
        // Every registered listener is told, in registration order; a listener added twice is
        // notified twice.
        for (OnDevicePlayStatusListener onDevicePlayStatusListener : mOnDevicePlayStatusListenerList) {
            if (onDevicePlayStatusListener != null) {
                onDevicePlayStatusListener.onDevicePlayStatusChanged();
            }
        }
    }

    public void checkUpdate(boolean needForce) {
        // A forced check skips the time throttle but still needs storage permission and a non-null
        // version name before anything is saved or sent.
        if (needForce || needCheckUpdate()) {
            if (requestPermissions()) {
                String versionName = AppVersionUtil.getVersionName(mActivity);
                if (versionName != null) {
                    // The timestamp is saved before the request, so a failed request still counts
                    // as a check for the next three hours.
                    SPUtil.put(SPUtil.Type.DOWNLOAD_HISTORY, "download_last", System.currentTimeMillis());
                    mUpdatePresetner.checkUpdate(versionName);
                }
            }
        }
    }

    private boolean needCheckUpdate() {
        // With no saved time the default is -1, so the gap is the whole epoch time and a check is
        // always due.
        long lastUpdateTime = SPUtil.getLong(SPUtil.Type.DOWNLOAD_HISTORY, "download_last", -1);
        long now = System.currentTimeMillis();
        long between = (now - lastUpdateTime) / 1000;//这里除以1000是为了转换成秒
        // Logs the gap as hours:minutes:seconds; a gap of 7325 seconds prints 2:2:5.
        LogUtil.e(TAG, "needCheckUpdate " + between / 3600 + ":" + between % 3600 / 60 + ":" + between %
                60);
        // The threshold is 3 * 60 * 60 = 10800 seconds; a gap of 7200 seconds returns false.
        return between >= 3 * 60 * 60;
    }

    @Override
    public void onNewAppVersion(final CheckUpdateBean newApp) {
        // A null result is passed to the listener as null; a real new version only opens the
        // dialog, and the listener is not told.
        if (newApp == null) {
            if (mOnCheckUpdateListener != null) {
                mOnCheckUpdateListener.onNewApp(null);
            }
        } else {
            showNewApp(newApp);
        }
    }

    @SuppressLint("SetTextI18n")
    private void showNewApp(final CheckUpdateBean newApp) {
        // Returning while the dialog is showing stops repeated results from stacking several
        // update dialogs.
        if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
            return;
        }
        View dialogView = inflateView(R.layout.dialog_app_update);
        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        TextView tvSize = dialogView.findViewById(R.id.tv_size);
        TextView tvDescription = dialogView.findViewById(R.id.tv_description);
        TextView tvUpdate = dialogView.findViewById(R.id.tv_update);
        ImageView imgCancel = dialogView.findViewById(R.id.img_update_cancel);
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The update starts from the URL in the result, and the dialog closes right after
                // the download request is made.
                mUpdatePresetner.update(newApp.getUrl());
                mUpdateDialog.dismiss();
            }
        });
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUpdateDialog.dismiss();
            }
        });
        tvTitle.setText("是否升级到" + newApp.getVersion() + "版本？");
        tvSize.setText("新版本大小：" + FormatFileSizeUtil.formatFileSize(newApp.getFileSize()));
        // The remark is shown with each ampersand turned into a line break.
        tvDescription.setText(newApp.getRemark().replace("&", "\n"));
        mUpdateDialog = buildDialog(dialogView, 0.6F, false);
        mUpdateDialog.show();
    }

    /**
     * Only checks whether WRITE_EXTERNAL_STORAGE is granted and never prompts; below API 23 it
     * always returns true.
     */
    private boolean requestPermissions() {
        boolean permission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //权限检查
            String[] permissionArray = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            for (String p : permissionArray) {
                if (mActivity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                    permission = false;
                }
            }
        }
        LogUtil.e(TAG, "permission " + permission);
        return permission;
    }

    @Override
    protected void handleMessage(Message msg) {
        // Only WHAT_DELAY_CHECK is handled; any other message code is ignored.
        switch (msg.what) {
            case WHAT_DELAY_CHECK:
                checkUpdate(false);
                break;
        }
    }


    public void setOnCheckUpdateListener(OnCheckUpdateListener onCheckUpdateListener) {
        mOnCheckUpdateListener = onCheckUpdateListener;
    }

    public void setOnDevicePlayStatusListener(OnDevicePlayStatusListener onPlayStatusListener) {
        mOnDevicePlayStatusListenerList.add(onPlayStatusListener);
    }

    /**
     * Fired from showOnline whenever the online state of members may have changed.
     */
    public interface OnBgmsDeviceChangeListener {
        void onBgmsDeviceChanged();
    }

    public void setOnBgmsDeviceChangeListener(OnBgmsDeviceChangeListener onBgmsDeviceChangeListener) {
        mOnBgmsDeviceChangeListenerList.add(onBgmsDeviceChangeListener);
    }

    /**
     * Within this fragment onNewApp is called only with null, when the update check finds no new
     * version.
     */
    public interface OnCheckUpdateListener {
        void onNewApp(String newAppVersion);
    }

}
