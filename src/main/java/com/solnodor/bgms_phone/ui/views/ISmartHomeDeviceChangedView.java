/*
 * Smart-home device insert, update and delete callbacks, each passing the affected SmarthomeDevice
 * list; there is no error callback.
 */
package com.solnodor.bgms_phone.ui.views;

import com.solnodor.bgms_phone.model.bean.SmarthomeDevice;

import java.util.List;

public interface ISmartHomeDeviceChangedView extends IBaseView {
    void onDeviceInsert(List<SmarthomeDevice> smarthomeDevices);
    void onDeviceUpdate(List<SmarthomeDevice> smarthomeDevices);
    void onDeviceDelete(List<SmarthomeDevice> smarthomeDevices);



}
