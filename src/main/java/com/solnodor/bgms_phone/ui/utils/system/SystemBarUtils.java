/*
 * Reads the status bar height from the framework's own dimen resource, looked up by name at
 * runtime and converted to pixels for this display.
 */
package com.solnodor.bgms_phone.ui.utils.system;

import android.content.Context;

/**
 * 状态栏工具
 */
public class SystemBarUtils {

    /**
     * 状态栏高度(px)，取系统 dimen status_bar_height，取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
