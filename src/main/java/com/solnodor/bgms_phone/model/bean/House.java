/*
 * A room with a display name, a resource id, an ordering number and its devices. The device list
 * starts empty rather than null, so callers can iterate it before any setter runs.
 * setSmarthomeDeviceList replaces the reference rather than copying the list.
 */
package com.solnodor.bgms_phone.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 房间及其智能家居设备
 */
public class House implements Serializable {

    private String name;
    private int resId;
    private int num; // 房间编号，用于排序
    private List<SmarthomeDevice> smarthomeDeviceList = new ArrayList<>();

    public House(String name, int resId, int num) {
        this.name = name;
        this.resId = resId;
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public int getNum() {
        return num;
    }

    public List<SmarthomeDevice> getSmarthomeDeviceList() {
        return smarthomeDeviceList;
    }

    public void setSmarthomeDeviceList(List<SmarthomeDevice> smarthomeDeviceList) {
        this.smarthomeDeviceList = smarthomeDeviceList;
    }
}
