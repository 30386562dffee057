/*
 * Holds a newer release's version, download url, file size and remark. The private fields have
 * only getters, so instances come from deserialization.
 */
package com.solnodor.bgms_phone.model.bean;

/**
 * 新版本信息
 */
public class CheckUpdateBean {

    private String version;
    private String url;
    private long fileSize;
    private String remark; // '&' 分行

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getRemark() {
        return remark;
    }
}
