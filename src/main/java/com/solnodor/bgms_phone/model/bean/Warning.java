/*
 * An alarm record with the source host uuid, the creation time as text, a nickname and a JSON
 * control string naming the device. The fields are read-only and filled by deserialization.
 */
package com.solnodor.bgms_phone.model.bean;

/**
 * 报警信息
 */
public class Warning {

    private String deviceUuid;
    private String createTime; // yyyy-MM-dd HH:mm:ss
    private String nickname;
    private String control; // {"deviceName":..,"deviceType":..}

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getNickname() {
        return nickname;
    }

    public String getControl() {
        return control;
    }
}
