/*
 * Checks for an app update and downloads and installs the package through the system
 * DownloadManager. The class is a lazy singleton, and init must run before download, because
 * download, the receiver and installApk all use the stored application context and
 * DownloadManager. download deletes the previous download recorded in SPUtil, enqueues the new
 * one, stores its ID and registers a completion receiver. The receiver compares the broadcast ID
 * with the stored one, finds the file, asks for install permission on O and later where needed,
 * launches the installer and then unregisters itself.
 */
package com.solnodor.bgms_phone.model.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import com.solnodor.bgms_phone.model.callback.CheckUpdateCallback;
import com.solnodor.bgms_phone.model.response.CheckUpdateResponse;
import com.solnodor.bgms_phone.network.ApiService;
import com.solnodor.bgms_phone.network.api.UpdateService;
import com.solnodor.bgms_phone.rx.RxManager;
import com.solnodor.bgms_phone.rx.RxSubscriber;
import com.solnodor.bgms_phone.utils.LogUtil;
import com.solnodor.bgms_phone.utils.SPUtil;

public class UpdateNetwork {
    private static final String TAG = "UpdateNetwork";
    private Context mApplicationContext;
    /**
     * Holds the ID of the most recent enqueue; download writes it and the receiver reads it to
     * ignore broadcasts for other downloads.
     */
    private long mDownloadId;
    private DownloadManager mDownloadManager;
    /**
     * Once registered, this receiver removes itself after the first completion broadcast it gets,
     * whether or not the ID matched, so each download call must register it again.
     */
    private BroadcastReceiver mApUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //DownloadManager.ACTION_DOWNLOAD_COMPLETE  下载完毕，系统发出的广播
            LogUtil.e(TAG, "onReceive ACTION_DOWNLOAD_COMPLETE");
            // The key is the string value of DownloadManager.EXTRA_DOWNLOAD_ID; -1 stands for a
            // missing extra.
            long downloadId = intent.getLongExtra("extra_download_id", -1);
            //判断是否有下载任务 and 判断是否为当前下载任务
            if (downloadId != -1 && mDownloadId == downloadId) {
                // Returns null when the file is not available, for example after a failed
                // download, and then nothing is installed.
                Uri uri = mDownloadManager.getUriForDownloadedFile(mDownloadId);
                //下载的文件不为空
                if (uri != null) {
                    LogUtil.e(TAG, "onReceive INSTALL APK");
                    //安装
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        PackageManager packageManager = mApplicationContext.getPackageManager();
                        //检查是否可以安装
                        boolean hasPermission = packageManager.canRequestPackageInstalls();
                        // The settings screen and the installer are both started right away;
                        // nothing here waits for the user to grant the permission.
                        if (!hasPermission) {
                            //申请权限
                            Intent settingsIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + mApplicationContext.getPackageName()));
                            // Needed because the activity is started from a receiver context
                            // rather than from an Activity.
                            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(settingsIntent);
                            installApk(uri);
                        } else {
                            //有权限
                            installApk(uri);
                        }
                    } else {
                        installApk(uri);
                    }
                }

            }
            // Runs on every path through onReceive, including when the ID does not match or no
            // file exists.
            mApplicationContext.unregisterReceiver(this);
        }
    };

    private UpdateNetwork() {

    }

    public static UpdateNetwork getInstance() {
        return Instance.INSTANCE;
    }

    /**
     * Keeps the application context so the singleton does not hold on to the caller's Activity;
     * the DownloadManager comes from the context passed in.
     */
    public void init(Context context) {
        mApplicationContext = context.getApplicationContext();
        mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Sends the given version string to the server; the callback alone decides what the response
     * means.
     */
    public void checkUpdate(String version, final CheckUpdateCallback callback) {
        RxManager.getInstance().doSubscribe(ApiService.getInstance().initService(UpdateService.class).check(version),
                new RxSubscriber<CheckUpdateResponse>() {
                    @Override
                    protected void _onNext(CheckUpdateResponse checkUpdateResponse) {
                        callback.onNext(checkUpdateResponse);
                    }

                    @Override
                    protected void _onError() {
                        callback.onError();

                    }
                });
    }

    public void download(String url) {

        // -1 means no earlier download was recorded; otherwise the old entry is removed through
        // DownloadManager, which also deletes its file.
        long lastId = SPUtil.getLong(SPUtil.Type.DOWNLOAD_HISTORY, "download_id", -1);
        if (lastId != -1) {
            //删除历史下载记录和文件
            mDownloadManager.remove(lastId);
        }
        /** 新下载*/
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Always uses the same relative path under the public Downloads directory, so removing the
        // previous download first clears the earlier file.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "YouSheng/update.apk");
        //移动网络或Wi-Fi都可以下载
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        // The later setNotificationVisibility call replaces this one, so the notification shows
        // while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        //此下载操作是否可见
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(true);
        //设置描述和标题
        request.setTitle("优声");
        // enqueue returns the new ID; it is kept in memory for the receiver and in SPUtil so the
        // next download can remove this one.
        mDownloadId = mDownloadManager.enqueue(request);
        // 保存当前下载任务
        SPUtil.put(SPUtil.Type.DOWNLOAD_HISTORY, "download_id", mDownloadId);
        //订阅下载完成广播
        registerAppUpdateBroadcast();
    }

    /**
     * Registered on the application context so the receiver still gets the broadcast after the
     * calling screen has gone.
     */
    private void registerAppUpdateBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

        mApplicationContext.registerReceiver(mApUpdateReceiver, intentFilter);

    }

    /**
     * Opens the system installer for the downloaded file; the flags are needed because the start
     * comes from the application context.
     */
    private void installApk(Uri oriUri) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 适配7.0+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On N and later, the installer needs this grant to read the content URI that
            // DownloadManager returned.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(oriUri, "application/vnd.android.package-archive");
        mApplicationContext.startActivity(intent);
    }

    /**
     * The holder class loads on the first getInstance call, so the singleton is created lazily and
     * exactly once through JVM class initialization.
     */
    private static class Instance {
        private static final UpdateNetwork INSTANCE = new UpdateNetwork();
    }
}
