/*
 * Reply whose data is a list of member uuid strings; it is null if the reply omits it.
 */
package com.solnodor.bgms_phone.model.response;

import java.util.ArrayList;

/**
 * 退出群组的成员uuid
 */
public class DeviceExitResponse extends CommonResponse {

    private ArrayList<String> data;

    public ArrayList<String> getData() {
        return data;
    }
}
