/*
 * First step of the phone-number flow: it checks the typed number and allows one send per 60
 * seconds. It then asks RegisterPresenter either to check the number before registering or to send
 * a password-reset code, depending on the forget flag. When a code comes back, the number and that
 * code are handed to a new InputVerifyFragment.
 */
package com.solnodor.bgms_phone.ui.fragments.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.presenter.login.RegisterPresenter;
import com.solnodor.bgms_phone.ui.fragments.BaseFragment;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;
import com.solnodor.bgms_phone.ui.views.IRegisterView;
import com.solnodor.bgms_phone.utils.UsernamePasswordUtil;

public class GetVerifyFragment extends BaseFragment implements View.OnClickListener, IRegisterView {

    private TextView mTvGetCode, mTvTry;
    private EditText mEtUsername;
    private String mUsername;
    private RegisterPresenter mPresenter;
    private boolean forget;
    /**
     * Time of the last accepted send; starting at 0 lets the first click through.
     */
    private long lastSendTime;

    /**
     * The flag travels in the arguments and is read in initData; the no-argument getInstance
     * leaves it false, which selects the registration path.
     */
    public static GetVerifyFragment getInstance(boolean forget) {
        GetVerifyFragment fragment = new GetVerifyFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("forget", forget);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static GetVerifyFragment getInstance() {
        return new GetVerifyFragment();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_get_verify;
    }

    @Override
    protected void initView() {
        adjustDisplayArea(R.id.layout_root);
        findView();
    }

    private void findView() {
        mEtUsername = mRootView.findViewById(R.id.et_username);
        mTvGetCode = mRootView.findViewById(R.id.tv_get_verification_cdoe);
        mTvTry = mRootView.findViewById(R.id.tv_try_again);
        mTvGetCode.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter = new RegisterPresenter(this);
        if (mArguments != null) forget = mArguments.getBoolean("forget");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_get_verification_cdoe) {
            doGetCode();
        }
    }

    private void doGetCode() {
        mUsername = mEtUsername.getText().toString();
        if (mUsername.length() == 0) {
            mEtUsername.setError(getString(R.string.phone_number_cant_empty));
            return;
        }
        if (!UsernamePasswordUtil.isMobileNO(mUsername)) {
            mEtUsername.setError(getString(R.string.please_enter_correct_phone_number));
            return;
        }
        // Clicks within 60 seconds of the last accepted send only show the retry hint, e.g. a
        // second click after 30 s sends nothing.
        if ((System.currentTimeMillis() - lastSendTime) < 60 * 1000) {
            mTvTry.setVisibility(View.VISIBLE);
            return;
        }
        // The timestamp is taken before the request, so a send that later fails still starts the
        // 60-second wait.
        lastSendTime = System.currentTimeMillis();
        mTvTry.setVisibility(View.INVISIBLE);
        if (!forget) {
            mPresenter.hasExist(mUsername);
        } else {
            mPresenter.sendFindPasswordVerifyCode(mUsername);
        }
    }

    @Override
    public void onPreRegister() {
        loadingDialog(R.layout.dialog_loading);
    }

    @Override
    public void onUserExisted() {
        cancelLoadingDialog();
        mEtUsername.setError(getString(R.string.username_has_existed));
    }

    /**
     * The received code is passed on so the next screen can compare the user's input against it.
     */
    @Override
    public void onVerifyCodeSend(String code) {
        cancelLoadingDialog();
        FragmentsManger.addFragment(InputVerifyFragment.getInstance(mUsername, code));
    }

    @Override
    public void onRegisterError() {
        cancelLoadingDialog();
        toast(getString(R.string.please_check_net));
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.detach();
    }

    /**
     * Not used by this screen, which stops once a code has been sent.
     */
    @Override
    public void onRegisterSuccess(String accountUuid) {

    }

    @Override
    public void onUpdatePasswordSuccess() {
    }

    public boolean isForget() {
        return forget;
    }
}
