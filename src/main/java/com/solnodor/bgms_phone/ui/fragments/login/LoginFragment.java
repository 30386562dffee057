/*
 * Shows the phone-number and password login screen, checks the input locally and passes it to
 * LoginPresenter, which reports back through onPreLogin, onLoginCompleted and onLoginError. On
 * success, the credentials and account UUID are written to both MainApplication and SPUtil's
 * USER_INFO store. The screen is then replaced by JoinGroupFragment or MainFragment, depending on
 * whether the reply carries group info. The saved username and password fill the fields in
 * findView and again in onResume. When built with forceOffline arguments, the fragment opens a
 * dialog saying the account was signed in on another phone.
 */
package com.solnodor.bgms_phone.ui.fragments.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.model.bean.GroupInfo;
import com.solnodor.bgms_phone.model.response.LoginResponse;
import com.solnodor.bgms_phone.presenter.login.LoginPresenter;
import com.solnodor.bgms_phone.ui.fragments.BaseFragment;
import com.solnodor.bgms_phone.ui.fragments.main.MainFragment;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;
import com.solnodor.bgms_phone.ui.views.ILoginView;
import com.solnodor.bgms_phone.utils.LogUtil;
import com.solnodor.bgms_phone.utils.SPUtil;
import com.solnodor.bgms_phone.utils.UsernamePasswordUtil;

/**
 * 登录Fragment
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener, ILoginView {
    private EditText mEtUsername;
    private EditText mEtPassword;
    private TextView mTvLogin;
    private TextView mTvRegister;
    private TextView mTvForget;
    private LoginPresenter mPresenter;
    private String mUsername;
    private String mPassword;

    public static LoginFragment getInstance() {
        return new LoginFragment();
    }

    /**
     * initData reads these back: forceOffline selects the forced-offline dialog, and phoneModel
     * and time fill its text. The no-argument overload sets no arguments, so forceOffline reads as
     * absent and no dialog opens.
     */
    public static LoginFragment getInstance(boolean forceOffline, String phoneModel, String time) {
        LoginFragment fragment = new LoginFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("forceOffline", forceOffline);
        bundle.putString("phoneModel", phoneModel);
        bundle.putString("time", time);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initView() {
        adjustDisplayArea(R.id.layout_root);
        findView();
    }

    /**
     * Routes all three buttons to this fragment's onClick and fills the fields from the
     * credentials MainApplication holds, leaving a field empty when its stored value is null.
     */
    private void findView() {
        mEtUsername = mRootView.findViewById(R.id.et_username);
        mEtPassword = mRootView.findViewById(R.id.et_password);
        mTvLogin = mRootView.findViewById(R.id.tv_login);
        mTvRegister = mRootView.findViewById(R.id.tv_register);
        mTvForget = mRootView.findViewById(R.id.tv_forget_password);
        mTvLogin.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mTvForget.setOnClickListener(this);
        String username= MainApplication.getUsername();
        if(username!=null){
            mEtUsername.setText(username);
        }
        String password=MainApplication.getPassword();
        if(password!=null){
            mEtPassword.setText(password);
        }
    }

    @Override
    protected void initData() {
        // The presenter reports results to this fragment through the ILoginView callbacks below.
        mPresenter = new LoginPresenter(this);
        //别的设备已登录
        if(mArguments!=null && mArguments.getBoolean("forceOffline")){
            LogUtil.e(TAG(),"forceOffline！");
            showOffline(mArguments.getString("phoneModel"),mArguments.getString("time"));
        }
    }

    //设备已被挤下线
    @SuppressLint("SetTextI18n")
    private void showOffline(String phoneModel,String time) {
        // Both values are spliced into the message, so if either is missing no dialog is shown.
        if(phoneModel==null||time==null) return;
        final View view = inflateView(R.layout.dialog_force_offline);
        final Dialog dialog = buildDialog(view, 0.6f, false, false);
        TextView tvContent=view.findViewById(R.id.tv_content);
        // The message says the account was signed in on another phone (phoneModel) at the given
        // time and this device was forced offline.
        tvContent.setText("您的账号于"+time+"在另一台手机（"+phoneModel+"）登录了优声，您被强制下线。");
        view.findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    public void onClick(View view) {
        // Register and forget-password both open GetVerifyFragment; the boolean overload is used
        // only for the forgot-password route.
        switch (view.getId()) {
            case R.id.tv_login:
                doLogin();
                break;
            case R.id.tv_register://第一次去注册
                FragmentsManger.addFragment(GetVerifyFragment.getInstance());
                break;
            case R.id.tv_forget_password://忘记密码，前往修改密码
                FragmentsManger.addFragment(GetVerifyFragment.getInstance(true));
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, putting the error on the field concerned:
     * empty number, number rejected by isMobileNO, empty password, then a password outside 6–20
     * characters. For example, a valid number with a 5-character password gets the 6–20 error and
     * sends no request. The values are kept in fields because onLoginCompleted saves them after
     * the reply.
     */
    private void doLogin() {
        mUsername = mEtUsername.getText().toString();
        mPassword = mEtPassword.getText().toString();
        if (mUsername.length() == 0) {
            mEtUsername.setError(getString(R.string.phone_number_cant_empty));
        } else if (!UsernamePasswordUtil.isMobileNO(mUsername)) {
            mEtUsername.setError(getString(R.string.please_enter_correct_phone_number));
        } else if (mPassword.length() == 0) {
            mEtPassword.setError(getString(R.string.password_cant_empty));
        } else if (mPassword.length() < 6 || mPassword.length() > 20) {
            mEtPassword.setError(getString(R.string.please_enter_6_20_char));
        } else {
            mPresenter.login(mUsername, mPassword);
        }
    }

    @Override
    public void onPreLogin() {
        // Any loading dialog already showing is cancelled first, so a repeated login does not
        // leave a second one open.
        cancelLoadingDialog();
        loadingDialog(R.layout.dialog_loading);
    }

    @Override
    public void onLoginCompleted(LoginResponse response) {
        cancelLoadingDialog();
        if (response.getStatus() == 0) {//登陆成功
            // A success reply may lack data; the UUID then becomes null and is still stored.
            String accountUuid = response.getData() == null ? null : response.getData().getAccountUuid();
            MainApplication.setAccountUuid(accountUuid);
            // The saved credentials are the ones read when doLogin ran, not the current field
            // contents.
            MainApplication.setUsername(mUsername);
            MainApplication.setPassword(mPassword);
            SPUtil.put(SPUtil.Type.USER_INFO,"account_uuid",accountUuid);
            SPUtil.put(SPUtil.Type.USER_INFO,"username",mUsername);
            SPUtil.put(SPUtil.Type.USER_INFO,"password",mPassword);
            // No data or no group info means the user has no group yet, so JoinGroupFragment
            // replaces this screen. Otherwise the group's UUID, name and nickname go into
            // MainApplication before MainFragment is shown.
            if (response.getData() == null ||  response.getData().getGroupInfo() == null) {//未加入群聊
                FragmentsManger.replaceFragment(JoinGroupFragment.getInstance());
            } else {
                MainApplication.setGroupInfo(new GroupInfo(response.getData().getGroupInfo().getGroupUuid(),
                        response.getData().getGroupInfo().getGroupName()));
                MainApplication.setNickName(response.getData().getGroupInfo().getNickname());
                //已加入群聊
                FragmentsManger.replaceFragment(MainFragment.getInstance());
            }
        }else if (response.getStatus() == 1002){//用户名或密码错误
            // Status 1002 (wrong username or password) marks the password field; any other
            // non-zero status only closes the loading dialog.
            mEtPassword.setError(getString(R.string.username_or_password_incorrect));
        }
    }

    @Override
    public void onLoginError() {
        // Reached when the request itself fails, so the user is asked to check the network instead
        // of seeing a field error.
        cancelLoadingDialog();
        toast(getString(R.string.please_check_net));
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.detach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refills the fields each time the fragment returns, so credentials saved elsewhere, for
        // example by SetPasswordFragment after registration or a password change, appear here.
        String username = MainApplication.getUsername();
        if (username != null) {
            mEtUsername.setText(username);
        }
        String password=MainApplication.getPassword();
        if(password!=null){
            mEtPassword.setText(password);
        }
    }

    public static String TAG(){
        return LoginFragment.class.getSimpleName();
    }
}
