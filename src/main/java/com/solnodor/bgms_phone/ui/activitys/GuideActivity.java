/*
 * Splash screen that starts a login with the stored username and password, when both exist, and
 * one second after creation opens MainActivity. onLoginCompleted records the outcome in
 * loginSuccess and hasGroup, and enterMain turns those flags into the MainActivity launch mode, so
 * a login not finished within the delay counts as not logged in. Back presses are ignored, and the
 * activity finishes itself once it hands off.
 */
package com.solnodor.bgms_phone.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.model.bean.GroupInfo;
import com.solnodor.bgms_phone.model.response.LoginResponse;
import com.solnodor.bgms_phone.presenter.login.LoginPresenter;
import com.solnodor.bgms_phone.ui.views.ILoginView;
import com.solnodor.bgms_phone.utils.SPUtil;

/**
 * Describe : 欢迎界面
 */

public class GuideActivity extends BaseActivity implements ILoginView {

    private static final String TAG = "GuideActivity";

    /**
     * 延迟启动
     */
    public static final long DELAY_MILS = 1000;

    /**
     * Set only by a response with status 0; stays false on error or when no login is attempted.
     */
    private boolean loginSuccess;

    /**
     * Set only when a successful response also carries group info.
     */
    private boolean hasGroup;

    private LoginPresenter mPresenter;

    /**
     * 初始化View
     */
    @Override
    protected void initView() {

    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Created before the login call so its callbacks reach this view; detached in onDestroy.
        mPresenter = new LoginPresenter(this);

        // 进行登录
        String username = MainApplication.getUsername();
        String password = MainApplication.getPassword();

        // If either credential is missing no request is made, both flags stay false and the launch
        // goes to the login screen.
        if (username != null && password != null) {
            mPresenter.login(username, password); // 记住用户名和密码，进行登陆
        }

        // 延迟启动
        mBaseHandler.sendEmptyMessageDelayed(0, DELAY_MILS);
    }

    /**
     * 具体的布局文件
     */
    @Override
    protected int setLayoutId() {
        return R.layout.activity_guide;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The super call already runs initData, so the login and the delayed message start before
        // this line.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
    }

    /**
     * 处理Handler
     */
    @Override
    protected void handleMessage(Message msg) {
        // 启动MainActivity
        enterMain();
    }

    /**
     * 按下返回键时，不处理禁止退出
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * 预登录
     */
    @Override
    public void onPreLogin() {

    }

    /**
     * 登录完成
     */
    @Override
    public void onLoginCompleted(LoginResponse response) {
        // Any other status leaves both flags false; on success the account UUID is kept in memory
        // and in preferences under account_uuid, null when data is absent.
        if (response.getStatus() == 0) {
            // 将accountUuid保存在Application
            String accountUuid = response.getData() == null ? null : response.getData().getAccountUuid();
            MainApplication.setAccountUuid(accountUuid);
            SPUtil.put(SPUtil.Type.USER_INFO, "account_uuid", accountUuid);
            loginSuccess = true;
            // 登陆成功，后判断用户是否加过组
            if (response.getData() != null && response.getData().getGroupInfo() != null) {
                // 群组信息
                MainApplication.setGroupInfo(new GroupInfo(
                        response.getData().getGroupInfo().getGroupUuid(),
                        response.getData().getGroupInfo().getGroupName()));
                // 个人在群组中的昵称
                MainApplication.setNickName(response.getData().getGroupInfo().getNickname());
                hasGroup = true;
            }
        }
    }

    /**
     * 登录失败
     */
    @Override
    public void onLoginError() {

    }

    /**
     * 进入MainActivity加载Fragment
     */
    private void enterMain() {
        // Example: login succeeded but no group info came back, so the second branch picks
        // LAUNCH_GROUP.
        Intent intent = new Intent(this, MainActivity.class);
        // 已登录且已加入群组
        if (loginSuccess && hasGroup) {
            intent.putExtra(MainActivity.LAUNCH, MainActivity.LAUNCH_MAIN);
        }
        // 未进入群组
        else if (loginSuccess) {
            intent.putExtra(MainActivity.LAUNCH, MainActivity.LAUNCH_GROUP);
        } else {
            // 未登录
            intent.putExtra(MainActivity.LAUNCH, MainActivity.LAUNCH_LOGIN);
        }

        startActivity(intent);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        // Finishing removes the splash from the back stack.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detach();  // 释放资源
        // Drops the pending delayed message so enterMain cannot run after destruction.
        mBaseHandler.removeCallbacksAndMessages(null);
    }
}
