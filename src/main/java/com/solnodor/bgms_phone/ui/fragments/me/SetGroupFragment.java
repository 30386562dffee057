/*
 * Lets the user join a group, either by typing a group id or by scanning a QR code. Save stays
 * disabled until the id has six characters. A scan needs the camera permission and opens the
 * scanner activity, and its result is parsed into an id. Both routes call GroupPresenter.join with
 * the account uuid. On a successful join the group is stored in MainApplication and its members
 * are fetched, and the screen closes once they arrive. Back hides the keyboard and pops the
 * fragment after a short handler delay.
 */
package com.solnodor.bgms_phone.ui.fragments.me;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.model.bean.GroupInfo;
import com.solnodor.bgms_phone.model.bean.Member;
import com.solnodor.bgms_phone.model.response.GroupJoinResponse;
import com.solnodor.bgms_phone.presenter.login.GroupPresenter;
import com.solnodor.bgms_phone.ui.fragments.BaseFragment;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;
import com.solnodor.bgms_phone.ui.views.IGroupView;
import com.solnodor.bgms_phone.utils.LogUtil;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.List;

public class SetGroupFragment extends BaseFragment implements View.OnClickListener, IGroupView {
    private EditText mEtGroup;
    private RelativeLayout mRlSave;
    private TextView mTvSave;
    private int black;
    private int gray;
    private InputMethodManager inputManager;
    private GroupPresenter mGroupPresenter;
    /**
     * Request code for the scanner activity; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int REQUEST_CODE_SCAN = 1;

    public static SetGroupFragment getInstance() {
        return new SetGroupFragment();
    }


    public static String TAG() {
        return SetGroupFragment.class.getSimpleName();

    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_setgroup;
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
        mRootView.findViewById(R.id.rl_scan).setOnClickListener(this);
        mEtGroup = mRootView.findViewById(R.id.et_groupid);
        mRlSave.setOnClickListener(this);

        black = getResources().getColor(R.color.black);
        gray = getResources().getColor(R.color.gray_cc);

        mEtGroup.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Save is enabled at six or more characters, so "12345" keeps it grey and "123456"
                // enables it; an id taken from a scan skips this check.
                if (s.length() >= 6) {
                    setSaveEnable(true);
                } else {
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
        mGroupPresenter = new GroupPresenter(this);
        setSaveEnable(false);
        showInput(mEtGroup);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_save:
                mGroupPresenter.join(MainApplication.getmAccountUuid(), mEtGroup.getText().toString());
                break;
            case R.id.rl_scan:
                doScan();
                break;
            default:
        }

    }

    /**
     * A disabled save row ignores taps, and the text colour switches between black and gray_cc to
     * show the state.
     */
    private void setSaveEnable(boolean enable) {
        if (enable) {
            mRlSave.setEnabled(true);
            mTvSave.setTextColor(black);
        } else {
            mRlSave.setEnabled(false);
            mTvSave.setTextColor(gray);
        }
    }

    /**
     * Also stores the InputMethodManager that hideInput later uses, so hideInput depends on this
     * having run first, as initData does.
     */
    public void showInput(EditText v) {
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        inputManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(v, 0);
    }

    private void hideInput() {
        inputManager.hideSoftInputFromWindow(mEtGroup.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void handleMessage(Message msg) {
        FragmentsManger.pop();
    }

    /**
     * Hides the keyboard first, then posts the pop 100 ms later; handleMessage carries it out.
     */
    private void finish() {
        hideInput();
        mBaseHandler.sendEmptyMessageDelayed(0, 100);

    }


    @Override
    public void onPreJoin() {
        loadingDialog(R.layout.dialog_loading);
    }

    @Override
    public void onExitGroup(boolean isExitSuccess) {
    }

    @Override
    public void onJoinCompleted(GroupJoinResponse joinResponse) {
        LogUtil.e(TAG(), "onJoinCompleted");
        // On success the loading dialog stays up through the member fetch. It is closed in
        // onGetMembersCompleted, or in onJoinError when the fetch fails.
        if (joinResponse.getStatus() == 0) {//成功
            // A success status that comes without data is treated like a network failure.
            if (joinResponse.getData() != null) {
                MainApplication.setGroupInfo(new GroupInfo(joinResponse.getData().getGroupUuid(), joinResponse.getData().getGroupName()));
                // Uses the group id just stored, so the member fetch targets the newly joined
                // group.
                mGroupPresenter.getMembers(MainApplication.getGroupInfo().getId());
            } else {
                onJoinError();
            }

        } else if (joinResponse.getStatus() == 1002) {//群号不存在
            cancelLoadingDialog();
            toast("群号不存在！");
        } else {
            onJoinError();
        }
    }

    @Override
    public void onJoinError() {
        cancelLoadingDialog();
        toast("请检查您的网络");
    }

    @Override
    public void onGetMembersCompleted(List<Member> members) {
        // The member list itself is not used; reaching this callback is what completes the join.
        cancelLoadingDialog();
        toast("加入成功！");
        FragmentsManger.pop();
    }


    private void doScan() {
        // Below Android 6.0 checkPermissions always reports true, so the scanner opens right away.
        if (checkPermissions()) {
            Intent intent = new Intent(mActivity, CaptureActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SCAN);
        } else {
            requestPermissions();
        }
    }

    private boolean checkPermissions() {
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{
                    Manifest.permission.CAMERA,
            };
            for (String permission : permissions) {
                if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    flag = false;
                }
            }
        }
        LogUtil.e(TAG(), "permission " + flag);
        return flag;
    }


    /**
     * Requests all listed permissions in one call, with request code 111, as soon as one is
     * missing; the scan itself is not started here.
     */
    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{
                    Manifest.permission.CAMERA,
            };
            for (String permission : permissions) {
                if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    //  permission not granted
                    requestPermissions(permissions, 111);
                    break;
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG(), "onActivityResult");
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            // A successful result that carries no data is ignored without a message.
            if (data != null) {
                String content = data.getStringExtra("codedContent");
                LogUtil.e(TAG(), "SCAN " + content);
                // Only text that starts with "DFZT:" and splits into exactly two parts is
                // accepted. "DFZT:123456" joins group "123456". "DFZT:a:b" gives three parts and
                // "DFZT:" gives one, because split drops trailing empty strings, and both show the
                // hint toast.
                if (content != null && content.startsWith("DFZT:")) {
                    String[] split = content.split(":");
                    if (split.length == 2) {
                        mGroupPresenter.join(MainApplication.getmAccountUuid(), split[1]);
                    } else {
                        toast("请扫描背景音乐系统群组二维码");
                    }


                } else {
                    toast("请扫描背景音乐系统群组二维码");
                }

            }
        }
    }
}
