/*
 * Holds a parsed query reply: a status code, a message and a nested data block of device and
 * feature flags. The status code is read through two checks, successful for 0 and forceOffline for
 * 1024; any other code satisfies neither check. The nested block only stores values and interprets
 * none of them.
 */
package com.solnodor.bgms_phone.model.response;

public class QueryResponse {

    private int status;
    private String msg;
    /**
     * The field's type is the nested class named data, so in the getter and setter the first data
     * is the type and the second is the variable.
     */
    private data data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public data getData() {
        return data;
    }

    public void setData(data data) {
        this.data = data;
    }

    /**
     * With status 0 this returns true; with status 1024 it returns false while forceOffline
     * returns true; with any other value, such as 500, both return false.
     */
    public boolean successful() {
        return status == 0;
    }

    public boolean forceOffline() {
        return status == 1024;
    }

    /**
     * A plain holder whose field names mirror the reply's keys; the ints are kept exactly as
     * received, and no accessor here gives them a meaning.
     */
    public static class data {

        private int deviceOnline;
        private int isDeviceStatus;
        private int isWarning;
        private int isGroup;
        private int isShowProgram;

        public int getIsSwitchStatus() {
            return isSwitchStatus;
        }

        public void setIsSwitchStatus(int isSwitchStatus) {
            this.isSwitchStatus = isSwitchStatus;
        }

        /**
         * Declared between accessors; field order has no effect on behavior.
         */
        private int isSwitchStatus; // 背景音乐开关状态
        /**
         * Kept as raw text; nothing here parses it into a time value.
         */
        private String dropTime;

        public int getIsHouseDeviceStatus() {
            return isHouseDeviceStatus;
        }

        public void setIsHouseDeviceStatus(int isHouseDeviceStatus) {
            this.isHouseDeviceStatus = isHouseDeviceStatus;
        }

        /**
         * Stored and returned exactly as received; no accessor here interprets it.
         */
        private int isHouseDeviceStatus;

        private String phoneModel;

        //智能情景
        private int isPattern;

        public int getIsPattern() {
            return isPattern;
        }

        public void setIsPattern(int isPattern) {
            this.isPattern = isPattern;
        }

        public int getDeviceOnline() {
            return deviceOnline;
        }

        public void setDeviceOnline(int deviceOnline) {
            this.deviceOnline = deviceOnline;
        }

        public int getIsDeviceStatus() {
            return isDeviceStatus;
        }

        public void setIsDeviceStatus(int isDeviceStatus) {
            this.isDeviceStatus = isDeviceStatus;
        }

        public int getIsWarning() {
            return isWarning;
        }

        public void setIsWarning(int isWarning) {
            this.isWarning = isWarning;
        }

        public int getIsGroup() {
            return isGroup;
        }

        public void setIsGroup(int isGroup) {
            this.isGroup = isGroup;
        }

        public int getIsShowProgram() {
            return isShowProgram;
        }

        public void setIsShowProgram(int isShowProgram) {
            this.isShowProgram = isShowProgram;
        }

        public String getPhoneModel() {
            return phoneModel;
        }

        public void setPhoneModel(String phoneModel) {
            this.phoneModel = phoneModel;
        }

        public String getDropTime() {
            return dropTime;
        }

        public void setDropTime(String dropTime) {
            this.dropTime = dropTime;
        }
    }
}
