/*
 * Reply with one entry per host. programInfo stays a raw JSON string, so callers parse it
 * themselves and match each entry to a host by deviceUuid.
 */
package com.solnodor.bgms_phone.model.response;

import java.util.ArrayList;

/**
 * 各主机的播放状态，programInfo 为 PlayStatus 的 Json 串
 */
public class PlayStatusResponse extends CommonResponse {

    private ArrayList<data> data;

    public ArrayList<data> getData() {
        return data;
    }

    public static class data {

        private String deviceUuid;
        private String programInfo;

        public String getDeviceUuid() {
            return deviceUuid;
        }

        public String getProgramInfo() {
            return programInfo;
        }
    }
}
