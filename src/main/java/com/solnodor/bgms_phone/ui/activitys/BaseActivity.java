/*
 * Base for the app's activities: onCreate sets the layout from setLayoutId, styles the status and
 * navigation bars by concrete subclass, creates mBaseHandler and then calls initView and initData,
 * so subclasses can post to the handler from either. It also offers a half-screen loading dialog,
 * a forward-animated startActivity, a short toast helper and a message hook that BaseHandler
 * forwards to.
 */
package com.solnodor.bgms_phone.ui.activitys;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.ui.widget.DYLoadingView;
import com.solnodor.bgms_phone.utils.ScreenUtil;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;

/**
 * Describe : Activity基类
 */

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 全局Handler
     */
    public BaseHandler mBaseHandler;

    /**
     * Replaced by a new Dialog on each loadingDialog call that finds none showing;
     * cancelLoadingDialog only acts on the current one.
     */
    protected Dialog mLoadingDialog;
    /**
     * Animated view inside the dialog layout; started when the dialog shows and stopped before it
     * is dismissed.
     */
    private DYLoadingView mDyLoadingView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
        // 根据不同的Activity设置status bar & navigation bar
        if (this instanceof GuideActivity) {
            // 隐藏状态栏和导航栏
            ImmersionBar.with(this)
                    .hideBar(BarHide.FLAG_HIDE_BAR)
                    .init();
        } else if (this instanceof MainActivity) {
            // 设置状态栏颜色，深色字体
            ImmersionBar.with(this)
                    .statusBarColor(R.color.floralwhite)
                    .statusBarDarkFont(true)
                    .init();
        } else if (this instanceof PlayActivity) {
            // Light status bar text; an activity matching none of these three checks gets no bar
            // setup at all.
            ImmersionBar.with(this)
                    .statusBarDarkFont(false)
                    .init();
        }
        // 初始化Handler
        mBaseHandler = new BaseHandler();
        // The handler exists by now, so initView and initData may send messages to it.
        initView();
        initData();
    }

    /**
     * 启动Activity并播放切换动画
     */
    protected void startActivity(BaseActivity activity, Class clazz) {
        // The new activity is launched from the given activity, while the transition override
        // applies to this one.
        activity.startActivity(new Intent(activity, clazz));
        // 切换动画，前进
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    /**
     * 初始化View
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 根据不同实现子类设置不同的layout_id
     */
    protected abstract int setLayoutId();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy(); // 释放资源
    }

    /**
     * 加载框
     */
    protected void loadingDialog(int layoutId) {
        // 已经展示
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            return;
        }

        // The inflated layout must contain a DYLoadingView with id loading, since start is called
        // on it without a null check.
        View view = LayoutInflater.from(this).inflate(layoutId, null);
        mDyLoadingView = view.findViewById(R.id.loading);
        mLoadingDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        mLoadingDialog.setContentView(view);
        Window window = mLoadingDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            //设置dialog的宽高为屏幕宽高的一半
            lp.width = (int) (ScreenUtil.getScreenWidth(this) / 2.0f);
            // Example: a 1080 by 1920 screen gives a 540 by 960 dialog; the int casts drop any
            // half pixel.
            lp.height = (int) (ScreenUtil.getScreenHeight(this) / 2.0f);
            lp.dimAmount = 0.5f;  // 设置背景变暗程度
            window.setAttributes(lp);
            // Transparent background so only the inflated layout is drawn over the dimmed screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mDyLoadingView.start();
        // Back dismisses the dialog, but touches outside it do not.
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.show();
    }

    /**
     * 取消加载框
     */
    protected void cancelLoadingDialog() {
        // Does nothing if no dialog was created or it is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mDyLoadingView.stop();
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 子类实现，处理Message
     */
    protected void handleMessage(Message msg) {

    }

    /**
     * Handler
     */
    @SuppressLint("HandlerLeak")
    public class BaseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Forwards every message to the activity's overridable hook; as an inner class, the
            // handler keeps a reference to the activity while messages are queued.
            BaseActivity.this.handleMessage(msg);
        }
    }

    /**
     * 显示短暂的Toast
     */
    protected void toast(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }
}
