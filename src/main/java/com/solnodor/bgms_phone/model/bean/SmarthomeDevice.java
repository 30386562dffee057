/*
 * Carries one smart-home device as exchanged with the server, tied to the background-music host
 * given by deviceUuid. Type and brand each come as a name plus a code, and every field is kept as
 * a string. Three JSON strings describe the device: statusInfo for the current state, info for a
 * pushed new state, and control for its action inside a scene mode; this class stores them as raw
 * text. Most fields have setters, but deviceUuid and info do not.
 */
package com.solnodor.bgms_phone.model.bean;

import java.io.Serializable;

/**
 * 智能家居设备，设备身份为 addrid + switchNumber
 */
public class SmarthomeDevice implements Serializable {

    private String deviceUuid; // 所属背景音乐主机
    private String addrid;
    private String switchNumber;
    private String type;
    private String typeNumber;
    private String brand;
    private String brandNumber;
    private String alias; // 显示名
    private String room;
    private String attach;
    private String statusInfo; // 当前状态 Json
    private String info; // 推送的新状态 Json
    private String control; // 情景模式中的动作 Json

    /**
     * No setter, so only deserialization fills this; a device built locally has a null host uuid.
     */
    public String getDeviceUuid() {
        return deviceUuid;
    }

    public String getAddrid() {
        return addrid;
    }

    public void setAddrid(String addrid) {
        this.addrid = addrid;
    }

    public String getSwitchNumber() {
        return switchNumber;
    }

    public void setSwitchNumber(String switchNumber) {
        this.switchNumber = switchNumber;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeNumber() {
        return typeNumber;
    }

    public void setTypeNumber(String typeNumber) {
        this.typeNumber = typeNumber;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBrandNumber() {
        return brandNumber;
    }

    public void setBrandNumber(String brandNumber) {
        this.brandNumber = brandNumber;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getStatusInfo() {
        return statusInfo;
    }

    public void setStatusInfo(String statusInfo) {
        this.statusInfo = statusInfo;
    }

    /**
     * No setter, so only deserialization fills this; a device built locally always returns null
     * here.
     */
    public String getInfo() {
        return info;
    }

    public String getControl() {
        return control;
    }

    public void setControl(String control) {
        this.control = control;
    }
}
