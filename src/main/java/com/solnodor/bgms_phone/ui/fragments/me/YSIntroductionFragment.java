/*
 * Shows an introduction web page in a WebView, fakes a slow start on the progress bar before the
 * real load, and lets the user share the page address to WeChat chats or moments. initData picks a
 * random step size and starts a chain of handler messages that advance the bar twice and then call
 * load. From then on the WebChromeClient drives the bar from real progress and reveals the WebView
 * at 100. The share row is hidden when MainApplication has no IWXAPI, and showShare opens a bottom
 * dialog whose rows call shareWX with FLAG_WX or FLAG_WX_MOMMENTS.
 */
package com.solnodor.bgms_phone.ui.fragments.me;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.ui.fragments.BaseFragment;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;
import com.solnodor.bgms_phone.utils.BitmapUtil;
import com.solnodor.bgms_phone.utils.LogUtil;
import com.solnodor.bgms_phone.utils.ScreenUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class YSIntroductionFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Edge length in pixels of the square thumbnail that is sent with a share.
     */
    private static final int THUMB_SIZE = 150;
    private ProgressBar mPBar;
    /**
     * Random fake progress step between 15 and 39 inclusive, set in initData.
     */
    private int progressInit;
    private static final int FLAG_WX = 1;
    private static final int FLAG_WX_MOMMENTS = 2;
    private WebView mWebView;
    /**
     * Remaining fake progress steps, which handleMessage counts down from 2 before it loads the
     * page at 0.
     */
    private int progressCount = 2;

    public static YSIntroductionFragment getInstance() {
        return new YSIntroductionFragment();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_ys_introduction;
    }

    @Override
    protected void initView() {
        adjustDisplayArea(R.id.layout_root);
        findView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void findView() {
        mRootView.findViewById(R.id.rl_back).setOnClickListener(this);

        RelativeLayout shareLayout = mRootView.findViewById(R.id.rl_share);
        shareLayout.setOnClickListener(this);
        if (MainApplication.getmIWXAPI() == null) {
            // INVISIBLE rather than GONE keeps the space of the share row in the header layout.
            shareLayout.setVisibility(View.INVISIBLE);
        }

        mPBar = mRootView.findViewById(R.id.progressBar);

        mWebView = mRootView.findViewById(R.id.webview);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                LogUtil.e(TAG(), "title " + title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtil.e(TAG(), "onProgressChanged " + newProgress);
                // The faked steps have already moved the bar by 2 × progressInit, so real progress
                // only updates the bar once it passes that value. With progressInit = 20, a report
                // of 30 is ignored and a report of 50 is shown.
                if (newProgress > progressInit * 2) {
                    mPBar.setProgress(newProgress);
                }
                if (newProgress == 100) {
                    mPBar.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // 15 plus a value in [0, 25), truncated to int, gives a step from 15 to 39.
        progressInit = (int) (15 + Math.random() * 25);
        // 等待300毫秒
        mBaseHandler.sendEmptyMessageDelayed(0, 300);
    }

    @Override
    protected void handleMessage(Message message) {
        // 先让进度条缓慢前进，再加载网页
        if (progressCount > 0) { //循环两次
            // With progressInit = 20, the bar gains 20 at 300 ms and another 20 at 600 ms, and the
            // third message at 900 ms calls load.
            mPBar.setProgress(mPBar.getProgress() + progressInit);
            progressCount--;
            mBaseHandler.sendEmptyMessageDelayed(0, 300);
        } else {
            // 加载网页
            load();
        }

    }

    private void load() {
        mWebView.loadUrl("http://www.app-host.example:10000/advertis/demo.html");
        mWebView.reload();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clearCache(true) also removes disk cache files before the WebView is destroyed, so
        // mWebView must not be used after this point.
        mWebView.clearCache(true);
        mWebView.destroy();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.rl_back) {
            FragmentsManger.pop();
        } else if (vId == R.id.rl_share) {
            //判断是否安装微信
            IWXAPI api = MainApplication.getmIWXAPI();
            // This relies on the share row being visible only when MainApplication returned an
            // IWXAPI in findView.
            showShare(api.isWXAppInstalled());
        }
    }

    private void shareWX(int flag) {
        IWXAPI api = MainApplication.getmIWXAPI();
        WXWebpageObject webpage = new WXWebpageObject();
        //网址
        webpage.webpageUrl = "http://www.app-host.example:10000/advertis/demo.html";
        //消息封装
        WXMediaMessage msg = new WXMediaMessage(webpage);
        //标题，描述，缩略图
        msg.title = "智能背景音乐系统";
        msg.description = "语音控制、海量音频、天气新闻、家电控制";
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
        // The logo is scaled to a 150 × 150 thumbnail and the full-size bitmap is then recycled,
        // so only thumbBmp is used after this point.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        bmp.recycle();
        msg.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string joins the type with the current time in milliseconds so that each
        // request carries its own identifier.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // 表示好友
        if (flag == FLAG_WX) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            // 朋友圈
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        api.sendReq(req);
    }

    private void showShare(boolean isWxInstalled) {
        View view = inflateView(R.layout.dialog_share_ys_introduction);
        int height = (int) (ScreenUtil.getScreenHeight(mActivity) * 1.0f / 3);
        final Dialog shareDialog = buildDialogFraomBottom(view, height);

        // Without WeChat, the rows get no click listeners and both labels switch to a
        // not-installed message, so tapping them does nothing.
        if (isWxInstalled) {
            view.findViewById(R.id.rl_wx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row dismisses the dialog before it starts the share.
                    shareDialog.dismiss();
                    // 表示微信好友
                    shareWX(FLAG_WX);
                }
            });

            view.findViewById(R.id.rl_wx_momments).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                    // 表示微信朋友圈
                    shareWX(FLAG_WX_MOMMENTS);
                }
            });
        } else {
            TextView weChatText = view.findViewById(R.id.tv_wx);
            TextView weChatMommentText = view.findViewById(R.id.tv_wx_momments);
            weChatText.setText("未安装微信");
            weChatMommentText.setText("未安装微信");
        }

        shareDialog.show();
    }

    private String buildTransaction(final String type) {
        // A null type yields just the millisecond timestamp, and otherwise the type is put in
        // front of it. For example, "webpage" at 12345 ms gives "webpage12345".
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public static String TAG() {
        return YSIntroductionFragment.class.getSimpleName();
    }

}
