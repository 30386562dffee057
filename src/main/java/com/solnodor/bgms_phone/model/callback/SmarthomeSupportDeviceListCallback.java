/*
 * Delivers supported devices as a list of SmartHomeSupport rows, each either a category header or
 * a device entry, and failures through onError.
 */
package com.solnodor.bgms_phone.model.callback;

import com.solnodor.bgms_phone.model.bean.SmartHomeSupport;

import java.util.List;

/**
 * 功能描述：支持的智能家居设备列表的回调函数，数据类型为SmartHomeSupport
 */
public interface SmarthomeSupportDeviceListCallback extends Callback {
    void onNext(List<SmartHomeSupport> smartHomeSupportList);
}
