/*
 * Edits the user's nickname. The field is prefilled from the "nickname" argument. A clear button
 * shows while the field has text, and Save is enabled only when the text is non-empty and differs
 * from the original. Save goes through SetNickPresenter. On success the new name is stored in
 * MainApplication and passed to an optional listener, and the screen closes by hiding the keyboard
 * and popping after a short handler delay.
 */
package com.solnodor.bgms_phone.ui.fragments.me;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.presenter.login.SetNickPresenter;
import com.solnodor.bgms_phone.ui.fragments.BaseFragment;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;
import com.solnodor.bgms_phone.ui.views.ICommonView;

public class SetNickFragment extends BaseFragment implements View.OnClickListener, ICommonView {
    private InputMethodManager inputManager;
    private RelativeLayout mRlCha;
    private ImageView mImgCha;
    private EditText mEtNick;
    private RelativeLayout mRlSave;
    private TextView mTvSave;
    private int black;
    private int gray;
    private String mNickname;
    private SetNickPresenter mNickPresenter;

    /**
     * Optional; set through setOnUserNickUpdateListener and told the new nickname after a
     * successful save.
     */
    private OnUserNickUpdateListener mOnUserNickUpdateListener;

    public static SetNickFragment getInstance(String nickname) {
        SetNickFragment fragment = new SetNickFragment();

        Bundle bundle = new Bundle();
        bundle.putString("nickname", nickname);
        fragment.setArguments(bundle);
        return fragment;
    }


    public static String TAG() {
        return SetNickFragment.class.getSimpleName();

    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_setnick;
    }

    @Override
    protected void initView() {
        adjustDisplayArea(R.id.layout_root);
        findView();
    }

    private void findView() {
        mRootView.findViewById(R.id.rl_back).setOnClickListener(this);
        mRlSave = mRootView.findViewById(R.id.rl_save);
        mTvSave = mRootView.findViewById(R.id.tv_save);
        mEtNick = mRootView.findViewById(R.id.et_nickname);
        mRlCha = mRootView.findViewById(R.id.rl_cha);
        mImgCha = mRootView.findViewById(R.id.img_cha);


        mRlSave.setOnClickListener(this);
        mRlCha.setOnClickListener(this);

        black = getResources().getColor(R.color.black);
        gray = getResources().getColor(R.color.gray_cc);


        mEtNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    setChaEnable(true);
                    setSaveEnable(true);
                } else {
                    setChaEnable(false);
                    setSaveEnable(false);
                }
                // Runs after the length check and overrides it. With original "Tom", typing "Tom"
                // keeps the clear button but greys Save, "Tim" enables both, and an empty field
                // disables both.
                if (mNickname != null && mNickname.equals(s.toString())) {
                    setSaveEnable(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    protected void initData() {
        mNickPresenter = new SetNickPresenter(this);
        mNickname = mArguments.getString("nickname");
        // setText fires the watcher above, which already compares the text with mNickname; the
        // setSaveEnable(false) below also covers the null case, where no text is set.
        if (mNickname != null) {
            mEtNick.setText(mNickname);
            setChaEnable(true);
        } else {
            setChaEnable(false);
        }
        setSaveEnable(false);
        showInput(mEtNick);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_cha:
                // Clearing fires the watcher, which hides this button and disables Save.
                mEtNick.setText("");
                break;
            case R.id.rl_save:
                // The result comes back through onCommonSuccess or onCommonError.
                mNickPresenter.updateNick(mEtNick.getText().toString());
                break;
            default:

        }

    }

    private void setChaEnable(boolean enable) {
        if (enable) {
            mRlCha.setEnabled(true);
            mImgCha.setVisibility(View.VISIBLE);
        } else {
            mRlCha.setEnabled(false);
            mImgCha.setVisibility(View.INVISIBLE);
        }
    }

    private void setSaveEnable(boolean enable) {
        if (enable) {
            mRlSave.setEnabled(true);
            mTvSave.setTextColor(black);
        } else {
            mRlSave.setEnabled(false);
            mTvSave.setTextColor(gray);
        }
    }


    public void showInput(EditText v) {
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        inputManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(v, 0);
    }

    private void hideInput() {
        inputManager.hideSoftInputFromWindow(mEtNick.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void handleMessage(Message msg) {
        FragmentsManger.pop();
    }

    @Override
    public void onCommonPre() {
        loadingDialog(R.layout.dialog_loading);
    }

    @Override
    public void onCommonSuccess() {
        // The saved nickname is read from the field when the success arrives, then stored in
        // MainApplication before the listener is told.
        String nickname = mEtNick.getText().toString();
        MainApplication.setNickName(nickname);
        if (mOnUserNickUpdateListener != null) {
            mOnUserNickUpdateListener.onNicknameUpdated(nickname);
        }
        cancelLoadingDialog();
        toast("修改成功");
        finish();
    }

    @Override
    public void onCommonError() {
        cancelLoadingDialog();
        toast("修改失败,请检查网络");
    }

    /**
     * Hides the keyboard with the manager stored by showInput, then pops 100 ms later through
     * handleMessage.
     */
    private void finish() {
        hideInput();
        mBaseHandler.sendEmptyMessageDelayed(0, 100);

    }


    public interface OnUserNickUpdateListener {
        void onNicknameUpdated(String nickname);
    }

    public void setOnUserNickUpdateListener(OnUserNickUpdateListener onUserNickUpdateListener) {
        this.mOnUserNickUpdateListener = onUserNickUpdateListener;
    }
}
