/*
 * Shows the signed-in user's name, ID line and BGMS online state on the "me" tab, and sends taps
 * on its rows to other fragments through FragmentsManger. initView wires the row clicks and fills
 * the name fields, then sets viewCreated. The first time the page becomes visible after that,
 * setUserVisibleHint calls showOnline once. The fragment is the click listener for both its own
 * rows and the two buttons of the logout confirmation dialog; confirming clears MainApplication's
 * data and replaces the screen with LoginFragment. It also listens to SetNickFragment, so a
 * changed nickname appears without a reload.
 */
package com.solnodor.bgms_phone.ui.fragments.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.model.bean.Member;
import com.solnodor.bgms_phone.ui.fragments.BaseFragment;
import com.solnodor.bgms_phone.ui.fragments.login.LoginFragment;
import com.solnodor.bgms_phone.ui.fragments.me.AboutAppFragment;
import com.solnodor.bgms_phone.ui.fragments.me.FamilyFragment;
import com.solnodor.bgms_phone.ui.fragments.me.MyLikeFragment;
import com.solnodor.bgms_phone.ui.fragments.me.SetGroupFragment;
import com.solnodor.bgms_phone.ui.fragments.me.SetNickFragment;
import com.solnodor.bgms_phone.ui.fragments.me.SkillFragment;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;

/**
 *
 * 我的 Fragment
 */

public class MeFragment extends BaseFragment implements View.OnClickListener, SetNickFragment.OnUserNickUpdateListener {

    /**
     * Holds the same simple class name that the static TAG() returns, computed once when the class
     * loads.
     */
    private static final String TAG = TAG();

    //在线/离线
    private TextView mTvOnline;
    //昵称
    private TextView mTvNickname;
    //用户名/优声ID
    private TextView mTvUsername;

    /**
     * Rebuilt by showExit unless one is already showing; the ll_yes and ll_no cases dismiss it,
     * and those buttons exist only inside the dialog showExit builds, so it is set by the time
     * they fire.
     */
    private Dialog mExitDialog;
    //是否加载好了视图(找到了所有的资源)
    private boolean viewCreated;
    //是第一次加载?
    private boolean isFirst = true;
    //用户名、昵称
    private String username,nickName;

    /**
     * Creates a fresh instance on every call and passes no arguments.
     */
    public static MeFragment getInstance() {
        return new MeFragment();
    }

    @Override
    protected void initView() {
        adjustDisplayArea(R.id.layout_root,true);
        findView();
    }

    /**
     * 当此Fragment可见时加载数据
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // All three conditions must hold: if the hint arrives before findView has run, nothing
        // happens and isFirst stays true, so a later visible hint still loads once.
        if (isVisibleToUser && viewCreated&&isFirst){
            isFirst = false;
            showOnline();
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * 初始化View
     */
    @SuppressLint("SetTextI18n")
    private void findView() {
        mRootView.findViewById(R.id.rl_family).setOnClickListener(this);
        mRootView.findViewById(R.id.rl_skill).setOnClickListener(this);
        mRootView.findViewById(R.id.rl_about).setOnClickListener(this);
        mRootView.findViewById(R.id.rl_mylike).setOnClickListener(this);
        mRootView.findViewById(R.id.rl_exit_login).setOnClickListener(this);
        mRootView.findViewById(R.id.rl_title).setOnClickListener(this);

        mTvOnline = mRootView.findViewById(R.id.tv_online);
        mTvNickname = mRootView.findViewById(R.id.tv_nickname);
        mTvUsername = mRootView.findViewById(R.id.tv_username);
        // Fills nickName and username here, and later rl_title clicks depend on them.
        showNickname();//显示用户信息

        // Set only after the TextViews are assigned, so showOnline is never reached through the
        // visibility path while they are still null.
        viewCreated = true;
    }

    /**
     * 显示用户的昵称
     */
    @SuppressLint("SetTextI18n")
    private void showNickname() {
        nickName=MainApplication.getNickName();
        username=MainApplication.getUsername();
        // For example, with username "abc" and nickName null or "abc", the big line shows "abc"
        // and the second line becomes a prompt: join a group when there is no group info,
        // otherwise set a nickname; a distinct nickname shows it with the ID underneath.
        if (nickName==null||nickName.equals(username)) {
            mTvNickname.setText(username);
            if (MainApplication.getGroupInfo()==null){
                mTvUsername.setText("未加入群组，点击加入");
            }else {
                mTvUsername.setText("未设置昵称，点击修改");
            }
        }else {
            mTvNickname.setText(nickName);
            mTvUsername.setText("优声ID：" + username);
        }
    }

    @Override
    public void onClick(View v) {
        // ll_yes and ll_no belong to the dialog view from showExit, which registers this fragment
        // as their listener too.
        switch (v.getId()) {
            case R.id.rl_family://我的小家
                // Without group info, this row and rl_title both open SetGroupFragment instead.
                if (MainApplication.getGroupInfo()!=null){
                    FragmentsManger.addFragment(FamilyFragment.getInstance());
                }else {
                    FragmentsManger.addFragment(SetGroupFragment.getInstance());
                }
                break;
            case R.id.rl_skill://我的技能
                FragmentsManger.addFragment(SkillFragment.getInstance());
                break;
            case R.id.rl_about://关于
                FragmentsManger.addFragment(AboutAppFragment.getInstance());
                break;
            case R.id.rl_mylike://我的收藏
                FragmentsManger.addFragment(MyLikeFragment.getInstance());
                break;
            case R.id.rl_exit_login://退出登录
                showExit();
                break;
            case R.id.ll_yes://是
                doExitLogin();
                break;
            case R.id.ll_no://否
                mExitDialog.dismiss();
                break;
            case R.id.rl_title:
                if (MainApplication.getGroupInfo()!=null){
                    // Passes null rather than the username when no distinct nickname is set,
                    // matching the rule in showNickname; username must already be filled by
                    // showNickname.
                    SetNickFragment setNickFragment=SetNickFragment.getInstance( username.equals(nickName)?null:nickName );
                    setNickFragment.setOnUserNickUpdateListener(this);
                    FragmentsManger.addFragment(setNickFragment);
                }else {
                    FragmentsManger.addFragment(SetGroupFragment.getInstance());
                }
                break;
        }
    }

    /**
     * 显示在线状态
     */
    public void showOnline() {
        showNickname();
        // A null member means no BGMS is bound, so the status text is cleared; an online value of
        // 1 shows green online, and any other value shows red-orange offline.
        Member currentMember = MainApplication.getCurrentMember();
        if (currentMember != null) {//有绑定bgms
            if (currentMember.getOnline() == 1) {//在线
                mTvOnline.setText(getString(R.string.bgms_online));
                mTvOnline.setTextColor(getResources().getColor(R.color.green));
            } else {//离线
                mTvOnline.setText(getString(R.string.bgms_offline));
                mTvOnline.setTextColor(getResources().getColor(R.color.red_orange));
            }
        } else {//无绑定bgms
            mTvOnline.setText("");
        }
    }

    /**
     * 显示退出登录的Dailog
     */
    private void showExit() {
        // Returns early so a second tap while the dialog is open does not stack another dialog
        // over it.
        if (mExitDialog!=null&&mExitDialog.isShowing()){//防止同时出现两个退出对话框
            //正在显示退出对话框
            return ;
        }
        View diaView = inflateView(R.layout.dialog_confirm);
        diaView.findViewById(R.id.ll_no).setOnClickListener(this);
        diaView.findViewById(R.id.ll_yes).setOnClickListener(this);
        ((TextView)diaView.findViewById(R.id.tv_title)).setText(getString(R.string.confirm_exit_login));
        mExitDialog = buildDialog(diaView);
        mExitDialog.show();
    }

    /**
     * 退出登录
     */
    private void doExitLogin() {
        // Dismisses before resetting, because the replacement below tears this screen down.
        mExitDialog.dismiss();
        MainApplication.reset();//重置数据

        // Uses replace instead of add, so the login screen takes this screen's place rather than
        // stacking on top of it.
        FragmentsManger.replaceFragment(LoginFragment.getInstance());
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_me;
    }

    public static String TAG() {
        return MeFragment.class.getSimpleName();
    }

    /**
     * 用户昵称更新
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onNicknameUpdated(String nickName) {
        // Keeps the new value so that a later rl_title tap passes it to SetNickFragment; the
        // second line switches to the ID form whatever prompt it showed before.
        this.nickName=nickName;
        mTvNickname.setText(nickName);
        mTvUsername.setText("优声ID：" + username);
    }
}
