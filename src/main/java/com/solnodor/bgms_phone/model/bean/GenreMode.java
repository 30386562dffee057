/*
 * Serializable bean for one scene mode. The constructor sets a name, an int resource id, a count
 * and a running state. A server-side id and a device list are filled in later through setters.
 */
package com.solnodor.bgms_phone.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：情景模式的Bean
 */
public class GenreMode implements Serializable {

    /**
     * The constructor does not set this, so it stays 0 until setId is called.
     */
    private int id;  //表示请求服务端的id
    private String name;
    private int resId;
    /**
     * Starts as an empty list, so the getter returns a non-null list unless the setter is given
     * null; the setter replaces the list reference.
     */
    private List<SmarthomeDevice> smarthomeDeviceList = new ArrayList<>();  //情景模式对应的设备列表
    private int runningState;   //运行状态
    /**
     * Kept apart from the device list; nothing here keeps it equal to the list's size.
     */
    private int num; //表示包含智能家居数量


    public GenreMode(String name, int resId, int num, int runningState) {
        this.name = name;
        this.resId = resId;
        this.num = num;
        this.runningState = runningState;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<SmarthomeDevice> getSmarthomeDeviceList() {
        return smarthomeDeviceList;
    }

    public void setSmarthomeDeviceList(List<SmarthomeDevice> smarthomeDeviceList) {
        this.smarthomeDeviceList = smarthomeDeviceList;
    }

    public int getRunningState() {
        return runningState;
    }

    public void setRunningState(int runningState) {
        this.runningState = runningState;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
