/*
 * Collects a new password twice for the phone number and verification code given to getInstance.
 * It then registers a new account or updates the password through RegisterPresenter, choosing by
 * the isForget flag of the GetVerifyFragment found under its simple class name. After either
 * succeeds, the credentials are saved to MainApplication and SPUtil's USER_INFO store, and the
 * fragment logs in at once through LoginPresenter with the same values. A login reply without
 * group info adds JoinGroupFragment; otherwise MainFragment replaces the current screen. The
 * loading dialog opened in onPreRegister stays up through the follow-up login and is cancelled in
 * onRegisterError or the login callbacks.
 */
package com.solnodor.bgms_phone.ui.fragments.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.model.bean.GroupInfo;
import com.solnodor.bgms_phone.model.response.LoginResponse;
import com.solnodor.bgms_phone.presenter.login.LoginPresenter;
import com.solnodor.bgms_phone.presenter.login.RegisterPresenter;
import com.solnodor.bgms_phone.ui.fragments.BaseFragment;
import com.solnodor.bgms_phone.ui.fragments.main.MainFragment;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;
import com.solnodor.bgms_phone.ui.views.ILoginView;
import com.solnodor.bgms_phone.ui.views.IRegisterView;
import com.solnodor.bgms_phone.utils.LogUtil;
import com.solnodor.bgms_phone.utils.SPUtil;

public class SetPasswordFragment extends BaseFragment implements View.OnClickListener, IRegisterView ,ILoginView{
    private EditText mEtPassword;
    private EditText mEtAagin;
    private TextView mTvLogin;
    private String mUsername;
    private String mPassword;
    /**
     * Verification code from getInstance, sent with both the register and the update request.
     */
    private String mCode;
    private RegisterPresenter mRPresenter;
    private LoginPresenter mLPresenter;
    private static final String TAG="SetPasswordFragment";

    /**
     * initData reads these arguments without a null check, so the fragment has to be created
     * through this factory.
     */
    public static SetPasswordFragment getInstance(String username,String code) {
        SetPasswordFragment fragment = new SetPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("username",username);
        bundle.putString("code",code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_set_password;
    }

    @Override
    protected void initView() {
        adjustDisplayArea(R.id.layout_root);
        findView();
    }

    private void findView(){
        mEtPassword = mRootView.findViewById(R.id.et_password);
        mEtAagin = mRootView.findViewById(R.id.et_password_again);
        mTvLogin = mRootView.findViewById(R.id.tv_login);
        mTvLogin.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mUsername=mArguments.getString("username");
        mCode= mArguments.getString("code");
        mRPresenter = new RegisterPresenter(this);
        mLPresenter=new LoginPresenter(this);
    }

    @Override
    public void onClick(View view) {
        // Both fields get the same empty and 6–20 length checks before they are compared, each
        // stopping at the first failure. For example, "abcdef" and "abcdeg" pass the length
        // checks, and only the final equals marks the second field.
        String pwd=mEtPassword.getText().toString();
        String aginPwd=mEtAagin.getText().toString();
        if (pwd.length() == 0) {
            mEtPassword.setError(getString(R.string.password_cant_empty));
            return;
        }
        if (pwd.length() < 6 || pwd.length() > 20) {
            mEtPassword.setError(getString(R.string.please_enter_6_20_char));
            return;
        }
        if(aginPwd.length()==0){
            mEtAagin.setError(getString(R.string.password_cant_empty));
            return;
        }
        if(aginPwd.length() < 6 || aginPwd.length() > 20){
            mEtAagin.setError(getString(R.string.please_enter_6_20_char));
            return;
        }
        if(!pwd.equals(aginPwd)){
            mEtAagin.setError((getString(R.string.two_passwords_are_different)));
            return;
        }
        mPassword=pwd;
        // The choice between update and register comes from the GetVerifyFragment held by
        // FragmentsManger under its simple class name, so that fragment must still be registered
        // when this button is pressed.
        GetVerifyFragment fragment= (GetVerifyFragment) FragmentsManger.findFragmentByTag(GetVerifyFragment.class.getSimpleName());
        //修改密码
        if(fragment.isForget()){
            mRPresenter.update(mUsername,mPassword,mCode);
        }else {//注册时设置密码
            mRPresenter.register(mUsername, mPassword, mCode);
        }
    }

    @Override
    public void onPreRegister() {
        // On success the dialog is not cancelled; it stays up until the follow-up login reports
        // back.
        loadingDialog(R.layout.dialog_loading);
    }

    @Override
    public void onRegisterError() {
        cancelLoadingDialog();
        toast(getString(R.string.please_check_net));//请检查您的网络设置
    }

    @Override
    public void onRegisterSuccess(String accountUuid) {
        LogUtil.e(TAG,"onRegisterSuccess");
        // Stores the returned UUID and the credentials, then logs in with them so that group state
        // comes from the login reply.
        MainApplication.setAccountUuid(accountUuid);
        MainApplication.setUsername(mUsername);
        MainApplication.setPassword(mPassword);
        SPUtil.put(SPUtil.Type.USER_INFO,"account_uuid",accountUuid);
        SPUtil.put(SPUtil.Type.USER_INFO,"username",mUsername);
        SPUtil.put(SPUtil.Type.USER_INFO,"password",mPassword);
        LogUtil.e(TAG,"onRegisterSuccess "+SPUtil.getString(SPUtil.Type.USER_INFO,"account_uuid",null));
        mLPresenter.login(mUsername, mPassword);
    }

    @Override
    public void onUserExisted() {

    }

    @Override
    public void onVerifyCodeSend(String code) {

    }

    /**
     * Does nothing, so the loading dialog opened in onPreRegister carries on through the login.
     */
    @Override
    public void onPreLogin() {

    }

    @Override
    public void onLoginCompleted(LoginResponse response) {
        LogUtil.e(TAG,"onLoginCompleted");
        cancelLoadingDialog();
        if (response.getStatus() == 0) {//登陆成功
            String accountUuid = response.getData() == null ? null : response.getData().getAccountUuid();
            MainApplication.setAccountUuid(accountUuid);
            // Only the UUID is saved here; the username and password were already stored by the
            // register or update callback.
            SPUtil.put(SPUtil.Type.USER_INFO,"account_uuid",accountUuid);
            if (response.getData() == null || response.getData().getGroupInfo() == null) {//未加入群聊
                // Unlike LoginFragment, this adds JoinGroupFragment on top instead of replacing
                // the current screen.
                FragmentsManger.addFragment(JoinGroupFragment.getInstance());
            } else {
                MainApplication.setGroupInfo(new GroupInfo(response.getData().getGroupInfo().getGroupUuid(),
                        response.getData().getGroupInfo().getGroupName()));
                MainApplication.setNickName(response.getData().getGroupInfo().getNickname());
                //已加入群聊
                FragmentsManger.replaceFragment(MainFragment.getInstance());
            }
        }else if(response.getStatus()==1002){//用户名或密码错误
            // Status 1002 (wrong username or password) marks the password field; any other
            // non-zero status only closes the loading dialog.
            mEtPassword.setError(getString(R.string.username_or_password_incorrect));
        }
    }

    @Override
    public void onLoginError() {
        cancelLoadingDialog();
        toast(getString(R.string.please_check_net));
    }

    @Override
    public void onUpdatePasswordSuccess() {
        LogUtil.e(TAG,"onUpdatePasswordSuccess");
        // The update reply carries no UUID, so only the credentials are stored here; the UUID is
        // saved by the login that follows.
        MainApplication.setUsername(mUsername);
        MainApplication.setPassword(mPassword);
        SPUtil.put(SPUtil.Type.USER_INFO,"username",mUsername);
        SPUtil.put(SPUtil.Type.USER_INFO,"password",mPassword);
        mLPresenter.login(mUsername,mPassword);
    }

    /**
     * Returns the same string as the TAG constant.
     */
    public static String TAG() {
        return SetPasswordFragment.class.getSimpleName();
    }
}
