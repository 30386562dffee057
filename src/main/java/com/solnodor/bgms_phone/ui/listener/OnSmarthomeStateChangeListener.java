/*
 * Callback that receives a list of SmarthomeDevice objects when device state changes.
 */
package com.solnodor.bgms_phone.ui.listener;

import com.solnodor.bgms_phone.model.bean.SmarthomeDevice;

import java.util.List;

/**
 * 智能家居设备状态变化监听
 */
public interface OnSmarthomeStateChangeListener {
    void onSmarthomeStateChanged(List<SmarthomeDevice> smarthomeDevices);
}
