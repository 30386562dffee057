/*
 * Callback that reports a device change as one of the three state codes below.
 */
package com.solnodor.bgms_phone.ui.listener;

/**
 * 设备变化监听
 */
public interface OnSmarthomeDeviceChangeListener {
    int STATE_INSERT = 0x01;
    int STATE_UPDATE = 0x02;
    int STATE_DELETE = 0x03;
    void onSmarthomeDeviceChanged(int state);
}
