/*
 * Callback with no arguments for a forced-offline notification.
 */
package com.solnodor.bgms_phone.ui.listener;

/**
 * 强制下线通知
 */
public interface OnForceOfflineListener {
    void onForceOffline();
}
