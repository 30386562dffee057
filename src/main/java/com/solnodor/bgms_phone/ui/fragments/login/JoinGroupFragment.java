/*
 * Puts the account into a group by calling GroupPresenter.join with the account uuid and either a
 * six-character id typed by the user or a scanned QR code. The presenter reports through
 * onPreJoin, then onJoinCompleted or onJoinError. A successful join stores the group in
 * MainApplication and replaces the screen with MainFragment. A separate enter button skips joining
 * and opens MainFragment through the handler after 100 ms, and scanning first needs the camera
 * permission.
 */
package com.solnodor.bgms_phone.ui.fragments.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.model.bean.GroupInfo;
import com.solnodor.bgms_phone.model.bean.Member;
import com.solnodor.bgms_phone.model.response.GroupJoinResponse;
import com.solnodor.bgms_phone.presenter.login.GroupPresenter;
import com.solnodor.bgms_phone.ui.fragments.BaseFragment;
import com.solnodor.bgms_phone.ui.fragments.main.MainFragment;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;
import com.solnodor.bgms_phone.ui.views.IGroupView;
import com.solnodor.bgms_phone.utils.LogUtil;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.List;

public class JoinGroupFragment extends BaseFragment implements View.OnClickListener, IGroupView {

    private EditText mEtGroupId;
    private TextView mTvError;
    /**
     * Ties the scanner launch in doScan to the result handled in onActivityResult.
     */
    private static final int REQUEST_CODE_SCAN = 0x01;
    private static final String TAG = "JoinGroupFragment";
    private GroupPresenter mPresenter;

    public static JoinGroupFragment getInstance() {
        return new JoinGroupFragment();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_join_group;
    }

    @Override
    protected void initView() {
        adjustDisplayArea(R.id.layout_root);
        findView();
    }

    private void findView() {
        mEtGroupId = mRootView.findViewById(R.id.et_groupid);
        mTvError = mRootView.findViewById(R.id.tv_error);
        mRootView.findViewById(R.id.rl_scan).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_join).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_enter).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter = new GroupPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_scan:
                doScan();
                break;
            case R.id.tv_join:
                doJoin();
                break;
            case R.id.tv_enter:
                mBaseHandler.sendEmptyMessageDelayed(0, 100);
                break;
        }
    }

    private void doScan() {
        // One tap either opens the scanner or asks for the permission, never both, so after
        // granting it the user taps again.
        if (checkPermissions()) {   //有权限 - 打开扫一扫。
            Intent intent = new Intent(mActivity, CaptureActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SCAN);
        } else {                    //没有权限 - 申请权限。
            requestPermissions();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG(), "onActivityResult");
        //处理扫描结果
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                //获取扫描结果
                String content = data.getStringExtra("codedContent");
                LogUtil.e(TAG(), "SCAN " + content);
                // The scanned text must be the prefix, a colon and a uuid with no further colon:
                // 'DFZT:abc' joins abc, while 'DFZT:a:b' splits into three parts and 'DFZT:' into
                // one because split drops trailing empty strings, and both of those show the hint.
                if (content != null && content.startsWith("DFZT:")) {
                    String[] groupUuid = content.split(":");
                    if (groupUuid.length == 2) mPresenter.join(MainApplication.getmAccountUuid(), groupUuid[1]);
                    else toast("请扫描背景音乐系统群组二维码");
                } else toast("请扫描背景音乐系统群组二维码");
            }
        }
    }

    private void doJoin() {
        String groupId = mEtGroupId.getText().toString();
        if (groupId.length() == 0) {
            mEtGroupId.setError(getString(R.string.group_id_cant_empty));
            return;
        }
        // The id is sent exactly as typed, with no trimming, so surrounding spaces count toward
        // the six characters.
        if (groupId.length() != 6) {
            mEtGroupId.setError(getString(R.string.group_id_6_chars));
            return;
        }
        mPresenter.join(MainApplication.getmAccountUuid(), groupId);
    }


    @Override
    public void onStop() {
        super.onStop();
        mPresenter.detach();
    }

    public static String TAG() {
        return JoinGroupFragment.class.getSimpleName();
    }

    @Override
    public void onPreJoin() {
        // Hides a previous rejection message before every new attempt.
        mTvError.setVisibility(View.INVISIBLE);
        loadingDialog(R.layout.dialog_loading);
    }

    @Override
    public void onJoinCompleted(GroupJoinResponse groupJoinResponse) {
        cancelLoadingDialog();
        LogUtil.e(TAG, "onJoinCompleted");
        // Status 0 with data saves the group uuid and name, then opens the main screen; status 0
        // without data only closes the dialog.
        if (groupJoinResponse.getStatus() == 0) {
            if (groupJoinResponse.getData() != null) {
                MainApplication.setGroupInfo(new GroupInfo(groupJoinResponse.getData().getGroupUuid(),
                        groupJoinResponse.getData().getGroupName()));   //保存群组信息
                FragmentsManger.replaceFragment(MainFragment.getInstance());
            }
        } else if (groupJoinResponse.getStatus() == 1002) {
            // Status 1002 reveals the error text; any other status leaves the screen as it is.
            mTvError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onJoinError() {
        cancelLoadingDialog();
        toast(getString(R.string.please_check_net));
    }

    /**
     * The enter button's delayed message lands here; any message replaces the screen with
     * MainFragment without joining.
     */
    @Override
    protected void handleMessage(Message msg) {
        FragmentsManger.replaceFragment(MainFragment.getInstance());
    }

    private boolean checkPermissions() {
        boolean permission = true;
        // Before Android M, permissions are granted at install time, so the check passes without
        // asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{Manifest.permission.CAMERA};
            for (String p : permissions) {
                if (mActivity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                    permission = false;
                    break;
                }
            }
        }
        LogUtil.e(TAG, "permission " + permission);
        return permission;
    }

    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{Manifest.permission.CAMERA};
            for (String p : permissions) {
                if (mActivity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                    // The whole array is requested with code 111 as soon as one entry is missing.
                    requestPermissions(permissions, 111);
                    break;
                }
            }
        }
    }

    /**
     * The member and exit callbacks of IGroupView are not used on this screen.
     */
    @Override
    public void onGetMembersCompleted(List<Member> members) {

    }

    @Override
    public void onExitGroup(boolean isExitSuccess) {

    }
}
