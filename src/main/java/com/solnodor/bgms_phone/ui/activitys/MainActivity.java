/*
 * Single activity hosting the app's fragment stack through FragmentsManger: it opens the login,
 * join-group or main fragment according to the LAUNCH extra, then asks for storage and camera
 * permissions on Android 6.0 and newer. Back exits only on a second press within two seconds when
 * at most one fragment is stacked; otherwise set-password and join-group pop back to the login
 * fragment and any other fragment pops once.
 */
package com.solnodor.bgms_phone.ui.activitys;

import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.ui.fragments.BaseFragment;
import com.solnodor.bgms_phone.ui.fragments.login.JoinGroupFragment;
import com.solnodor.bgms_phone.ui.fragments.login.LoginFragment;
import com.solnodor.bgms_phone.ui.fragments.login.SetPasswordFragment;
import com.solnodor.bgms_phone.ui.fragments.main.MainFragment;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;

/**
 * Describe : 管理Fragment切换的入口
 */

public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";

    /**
     * 上次点击
     */
    private long lastClick;

    /**
     * 2s
     */
    private static final long DELAY_EXIT = 2000;

    /**
     * 根据不同的启动模式选择不同的launch
     */
    public static final String LAUNCH = "launch";

    /**
     * Fragment切换的起点是登录
     */
    public static final int LAUNCH_LOGIN = 1;
    /**
     * Fragment切换的起点是加入群组的页面
     */
    public static final int LAUNCH_GROUP = 2;
    /**
     * Fragment切换的起点是首页
     */
    public static final int LAUNCH_MAIN = 3;

    /**
     * 设置布局
     */
    @Override
    protected int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // FragmentsManger must be initialised with this activity before any fragment is added.
        FragmentsManger.init(this);

        // 从不同的地方进入MainActivity
        switch (getIntent().getIntExtra(LAUNCH, -1)) {

            case LAUNCH_LOGIN:
                FragmentsManger.addFragment(LoginFragment.getInstance());
                break;
            case LAUNCH_GROUP:
                FragmentsManger.addFragment(JoinGroupFragment.getInstance());
                break;
            case LAUNCH_MAIN:
                FragmentsManger.addFragment(MainFragment.getInstance());
                break;
            // A missing extra yields -1 and lands here, showing login just like LAUNCH_LOGIN.
            default:
                FragmentsManger.addFragment(LoginFragment.getInstance());
                break;
        }

        // 请求权限
        requestPermissions();

    }

    /**
     * 处理返回键
     */
    @Override
    public void onBackPressed() {

        // 栈内最多只有一个Fragment时
        if (FragmentsManger.backStackSize() <= 1) {
            // 两次点击退出
            if (System.currentTimeMillis() - lastClick < DELAY_EXIT) {
                // Example: presses at 0 ms and 1500 ms differ by less than 2000, so the activity
                // closes with a backward animation.
                finish();
                overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
            } else {
                // A first press, or one after the window lapsed, only records the time and warns.
                lastClick = System.currentTimeMillis();
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            }

        } else {
            // 当前是设置密码页或加入群组页
            BaseFragment baseFragment = FragmentsManger.peek();
            // Back from either of these pages unwinds the stack to the login fragment instead of
            // popping once.
            if (baseFragment.tag().equals(SetPasswordFragment.TAG()) ||
                    baseFragment.tag().equals(JoinGroupFragment.TAG())) {
                // 弹到LoginFragment
                FragmentsManger.popTo(LoginFragment.TAG());
            } else {
                // 只弹一次
                FragmentsManger.pop();
            }

        }
    }

    @Override
    protected void initData() {
    }

    /**
     * 请求权限
     * <p>
     * 写入SD卡权限
     * 相机权限
     */
    private void requestPermissions() {
        // Runtime requests apply only from API 23; older versions skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{
                    "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
            //验证是否许可权限
            for (String permission : permissions) {
                // At the first permission not yet granted, both are requested together with code
                // 111 and the loop stops, so only one request is made.
                if (this.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    //申请权限
                    this.requestPermissions(permissions, 111);
                    return;
                }
            }
        }
    }
}
