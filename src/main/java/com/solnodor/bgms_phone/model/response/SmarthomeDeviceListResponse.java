/*
 * Reply whose data is a list of SmarthomeDevice, parsed straight into the bean with its raw JSON
 * status strings intact.
 */
package com.solnodor.bgms_phone.model.response;

import com.solnodor.bgms_phone.model.bean.SmarthomeDevice;

import java.util.ArrayList;

/**
 * 智能家居设备列表
 */
public class SmarthomeDeviceListResponse extends CommonResponse {

    private ArrayList<SmarthomeDevice> data;

    public ArrayList<SmarthomeDevice> getData() {
        return data;
    }
}
