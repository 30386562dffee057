/*
 * Recommended album with an enable flag, album name and cover url. The fields are read-only and
 * filled by deserialization.
 */
package com.solnodor.bgms_phone.model.bean;

/**
 * 推荐专辑
 */
public class Recommend {

    private boolean enable;
    private String album; // 专辑名
    private String coverUrl;

    public boolean isEnable() {
        return enable;
    }

    public String getAlbum() {
        return album;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
