/*
 * Second step of the phone-number flow: the code the user types is compared with the code passed
 * in the arguments. A match opens SetPasswordFragment with the same number and code after a short
 * handler delay, while a mismatch shows the error text and clears the input.
 */
package com.solnodor.bgms_phone.ui.fragments.login;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.ui.fragments.BaseFragment;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;
import com.solnodor.bgms_phone.ui.widget.VerificationCodeView;
import com.solnodor.bgms_phone.utils.LogUtil;

public class InputVerifyFragment extends BaseFragment implements VerificationCodeView.OnCodeFinishListener {

    private VerificationCodeView mCodeView;
    private TextView mTvError;

    private String mCode, mUsername;
    private static final String TAG = "InputVerifyFragment";

    public static InputVerifyFragment getInstance(String username, String code) {
        InputVerifyFragment fragment = new InputVerifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putString("code", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_input_verify;
    }

    @Override
    protected void initView() {
        adjustDisplayArea(R.id.layout_root);
        findView();
    }

    private void findView() {
        mCodeView = mRootView.findViewById(R.id.verificationcodeview);
        mCodeView.setOnCodeFinishListener(this);

        TextView tvHasSend = mRootView.findViewById(R.id.tv_has_send);
        // Arguments must have been set through getInstance; the sent-to line is only filled in
        // when a number was given.
        String username = mArguments.getString("username", "");
        if (!username.equals("")) {
            tvHasSend.setText(getString(R.string.verifycode_has_send));
            tvHasSend.append(" ");
            tvHasSend.append(username);
        }

        mTvError = mRootView.findViewById(R.id.tv_error);
        mCode = mArguments.getString("code");
        mUsername = mArguments.getString("username");
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onComplete(String content) {
        LogUtil.e(TAG, "onComplete " + content);
        if (content.equals(mCode)) {   //验证码正确
            // The next screen is opened from handleMessage about 200 ms later rather than inside
            // the input callback.
            mBaseHandler.sendEmptyMessageDelayed(0, 200);
        } else {
            mTvError.setVisibility(View.VISIBLE);
            // Clearing the view lets the user type a fresh code; the error text stays visible
            // after that.
            mCodeView.reset();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        FragmentsManger.addFragment(SetPasswordFragment.getInstance(mUsername, mCode));
    }
}
