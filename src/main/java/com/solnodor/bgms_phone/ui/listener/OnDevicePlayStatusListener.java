/*
 * Callback with no arguments, called when a device's play status changes.
 */
package com.solnodor.bgms_phone.ui.listener;

/**
 * 设备播放状态监听
 */
public interface OnDevicePlayStatusListener {
    void onDevicePlayStatusChanged();
}
