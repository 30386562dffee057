/*
 * Reads the version of this app or of another package from PackageManager, and returns a fallback
 * value instead of throwing when the lookup fails.
 */
package com.solnodor.bgms_phone.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

public class AppVersionUtil {
    private static final String TAG="AppVersionUtil";

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */

    public static String getVersionName(Context context) {
        // Stays null if the lookup fails, so callers must handle a null version name.
        String version = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static long getVersionCode(Context context, String packageName) {
        // The method returns -1 when the package is not installed or the lookup otherwise throws.
        long version = -1;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    packageName, 0);
            version = info.getLongVersionCode();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, packageName + ",get vercode eroor");
        }
        return version;
    }
}
