/*
 * Base for the app's fragments: it ties the Android fragment lifecycle to three subclass hooks and
 * offers helpers for dialogs, toasts, inflation and status-bar spacing. Android calls onAttach,
 * then onCreateView, then onActivityCreated, so a subclass first gets its host activity and a
 * handler, then has its layout from setLayoutId inflated and initView run, and only after that
 * runs initData. The host activity held in mActivity is the Context that the helpers use for
 * dialogs, inflation and screen metrics. Messages sent through mBaseHandler come back to the
 * fragment's handleMessage hook, which subclasses override.
 */
package com.solnodor.bgms_phone.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.ui.activitys.BaseActivity;
import com.solnodor.bgms_phone.ui.utils.system.SystemBarUtils;
import com.solnodor.bgms_phone.ui.widget.DYLoadingView;
import com.solnodor.bgms_phone.utils.ScreenUtil;

/**
 * 整个App Fragment基类 所有Fragment继承
 */
public abstract class BaseFragment extends Fragment {

    private static final String TAG = "BaseFragment";

    /**
     * Set in onAttach and used as the Context by the helpers below, so those helpers assume the
     * fragment has been attached.
     */
    protected BaseActivity mActivity;
    protected View mRootView;
    /**
     * Read from getArguments in onCreateView before initView runs, so it is available in initView
     * and initData; it is null when the fragment was created without arguments.
     */
    protected Bundle mArguments;
    /**
     * Holds one loading dialog at a time; loadingDialog replaces it with a new instance once the
     * previous one is no longer showing, and cancelLoadingDialog closes it.
     */
    protected Dialog mLoadingDialog;
    private DYLoadingView mDyLoadingView;
    protected BaseHanlder mBaseHandler;


    // ------------ Fragment 生命周期 Start --------------

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException here.
        mActivity = (BaseActivity) context;
        // A Handler built without a Looper argument binds to the looper of the current thread,
        // here the thread that attaches the fragment, so delayed messages are handled back on that
        // thread.
        mBaseHandler = new BaseHanlder();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the container only supplies the root's layout params.
        mRootView = inflater.inflate(setLayoutId(), container, false);
        mArguments = getArguments();
        // initView runs after mRootView and mArguments are set, so subclasses can find views and
        // read arguments there.
        initView();
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs after initView, so it can use the views that initView found.
        initData();
    }


    // ------------ Fragment 生命周期 End --------------

    protected void loadingDialog(int layoutResID) {
        loadingDialog(layoutResID, true);
    }

    /**
     * 显示加载Dialog
     * @param layoutResID
     */
    protected void loadingDialog(int layoutResID, boolean cancelable) {
        // Returns early while a loading dialog is visible, so repeated calls do not stack dialogs;
        // a dismissed one is simply replaced.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(mActivity).inflate(layoutResID, null);
        // The layout passed in must contain a DYLoadingView with id loading, since start and stop
        // are called on it without a null check.
        mDyLoadingView = view.findViewById(R.id.loading);

        mLoadingDialog = new Dialog(mActivity, R.style.ActionSheetDialogStyle);
        mLoadingDialog.setContentView(view);
        // 设置Dialog点击外部的基础动画（变暗）
        Window window = mLoadingDialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The window takes half the screen in each direction, for example 540 by 960 pixels on
            // a 1080 by 1920 screen, and dims what lies behind it by 30 percent.
            params.width = ScreenUtil.getScreenWidth(mActivity) / 2;
            params.height = ScreenUtil.getScreenHeight(mActivity) / 2;
            params.dimAmount = 0.3f;
            window.setAttributes(params);
            // 使用这句才能保证Window背景颜色跟布局透明
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mDyLoadingView.start();
        // One flag controls both back-key and outside-touch cancelling; the one-argument overload
        // passes true.
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.setCanceledOnTouchOutside(cancelable);
        mLoadingDialog.show();
    }

    /**
     * 取消加载Dialog
     */
    protected void cancelLoadingDialog() {
        // Stops the animation and dismisses only while the dialog is showing, so calling it with
        // no dialog shown does nothing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mDyLoadingView.stop();
            mLoadingDialog.dismiss();
        }
    }


    //----------------
    protected abstract int setLayoutId();
    protected abstract void initView();
    protected abstract void initData();
    //----------------

    protected void adjustDisplayArea(int layoutId) {
        // A view that is missing or is neither a RelativeLayout nor a LinearLayout is left
        // unchanged; for the two handled types the existing layout params are edited in place to
        // push the view below the status bar.
        View view = mRootView.findViewById(layoutId);
        if (view instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((RelativeLayout) view).getLayoutParams();
            params.topMargin = SystemBarUtils.getStatusBarHeight(mActivity);
        } else if (view instanceof LinearLayout) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((LinearLayout) view).getLayoutParams();
            params.topMargin = SystemBarUtils.getStatusBarHeight(mActivity);
        }

    }

    protected void adjustDisplayArea(int layoutId, boolean half) {
        View view = mRootView.findViewById(layoutId);
        if (view instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((RelativeLayout) view).getLayoutParams();
            // Like the one-argument version, but the top margin is half the status bar height with
            // integer division, for example 37 pixels for a 75-pixel bar.
            params.topMargin = SystemBarUtils.getStatusBarHeight(mActivity) / 2;
        } else if (view instanceof LinearLayout) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((LinearLayout) view).getLayoutParams();
            params.topMargin = SystemBarUtils.getStatusBarHeight(mActivity) / 2;
        }
    }

    /**
     * Returns the runtime subclass's simple name, so each subclass gets its own tag without
     * overriding this.
     */
    public String tag() {
        return this.getClass().getSimpleName();
    }

    /**
     * 为了Handler传送自定义消息
     * @param message
     */
    protected void handleMessage(Message message) {

    }

    protected void toast(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 根据Layout ID 加载布局
     * @param layoutResID
     * @return
     */
    protected View inflateView(int layoutResID) {
        // Inflates without a parent, so layout params declared on the layout's root are dropped
        // and the size comes from whatever later hosts the view.
        return LayoutInflater.from(mActivity).inflate(layoutResID, null);
    }

//    ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓← Dialog ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓

    /**
     * 显示普通Dialog
     * @param view
     * @return
     */
    protected Dialog buildDialog(View view) {
        // Defaults the dim to 30 percent and, through the next overload, lets outside touches
        // cancel the dialog.
        return buildDialog(view, 0.3f);
    }

    protected Dialog buildDialog(View view, float dimAmount) {
        return buildDialog(view, dimAmount, true);
    }

    /**
     * None of the builders call show; the caller shows the returned dialog. Here the back key can
     * still cancel it, because setCancelable stays at the Dialog default of true.
     */
    protected Dialog buildDialog(View view, float dimAmount, boolean cancelOnTouchOutside) {
        Dialog dialog = new Dialog(mActivity, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        // 设置Dialog点击外部的基础动画（变暗）
        Window window = dialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;
            window.setAttributes(params);
            // 使用这句才能保证Window背景颜色跟布局透明
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    protected Dialog buildDialog(View view, float dimAmount, boolean cancelOnTouchOutside, boolean cancelable) {
        Dialog dialog = new Dialog(mActivity, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.setCancelable(cancelable);
        // 设置Dialog点击外部的基础动画（变暗）
        Window window = dialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;
            window.setAttributes(params);
            // 使用这句才能保证Window背景颜色跟布局透明
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    /**
     * height is set in pixels on the window params, while width keeps what the dialog style gives
     * it.
     */
    protected Dialog buildDialog(View view, int height, float dimAmount, boolean cancelOnTouchOutside, boolean cancelable) {
        Dialog dialog = new Dialog(mActivity, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.setCancelable(cancelable);
        // 设置Dialog点击外部的基础动画（变暗）
        Window window = dialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;
            params.height = height;
            window.setAttributes(params);
            // 使用这句才能保证Window背景颜色跟布局透明
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    /**
     * 显示从底部弹出Dialog
     * @param view
     * @return
     */
    protected Dialog buildDialogFraomBottom(View view, int height) {
        // Spans the full screen width at the given pixel height, anchored to the bottom edge with
        // the BottomDialog_Animation window animations; the dim is fixed at 30 percent and
        // cancelling keeps the Dialog defaults.
        Dialog dialog = new Dialog(mActivity, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        // 设置Dialog点击外部的基础动画（变暗）
        Window window = dialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.3f;
            params.width = ScreenUtil.getScreenWidth(mActivity);
            params.height = height;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 添加动画
            window.setWindowAnimations(R.style.BottomDialog_Animation);
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

//    ↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑

    @SuppressLint("HandlerLeak")
    public class BaseHanlder extends Handler {
        /**
         * Inner handler that forwards every message to the enclosing fragment's handleMessage, so
         * subclasses receive messages by overriding that hook instead of writing their own
         * Handler.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseFragment.this.handleMessage(msg);
        }
    }

}
