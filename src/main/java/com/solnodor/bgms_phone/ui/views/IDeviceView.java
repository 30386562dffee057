/*
 * Callback contract for device events. Most methods carry no payload and signal only that
 * something changed. The smart-device change passes an int state, the switch change passes the
 * affected SmarthomeDevice list, and the forced-online event passes a phone model and a drop time
 * as strings.
 */
package com.solnodor.bgms_phone.ui.views;

import com.solnodor.bgms_phone.model.bean.SmarthomeDevice;

import java.util.List;

public interface IDeviceView extends IBaseView {
    // 设备在线状态发生变化
    void onDeviceOnlineChanged();
    // 设备有数据更新
    void onDeviceUpdate();
    // 设备有新机器加入
    void onDeviceJoin();
    // 设备有机器退出
    void onDeviceExit();
    // 设备播放状态发生变化
    void onDevicePlayStatusChanged();
    // 设备预警发生变化
    void onDeviceWarningsChanged();
    // 设备情景模式发生变化
    void onDeviceSmartGenreChanged();
    // 设备智能家居设备发生变化
    void onDeviceSmartDeviceChanged(int state);
    // 智能家居开关状态发生变化
    void onDeviceSmartSwitchStateChanged(List<SmarthomeDevice> smarthomeDevices);

    // 同一个账号被强制上线
    void onAccountForceOnline(String phoneModel, String dropTime);
}
