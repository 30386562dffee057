/*
 * Reply listing online status per member. Each entry pairs memberUuid with an integer
 * onlineStatus. The nested class is named data in lower case, the same as the field it types.
 */
package com.solnodor.bgms_phone.model.response;

import java.util.ArrayList;

/**
 * 成员在线状态
 */
public class DeviceOnlineResponse extends CommonResponse {

    private ArrayList<data> data;

    public ArrayList<data> getData() {
        return data;
    }

    public static class data {

        private String memberUuid;
        private int onlineStatus;

        public String getMemberUuid() {
            return memberUuid;
        }

        public int getOnlineStatus() {
            return onlineStatus;
        }
    }
}
