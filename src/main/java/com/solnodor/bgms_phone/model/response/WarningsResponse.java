/*
 * Alarm-list reply; data is a List of Warning records, and it is null if the reply omits it.
 */
package com.solnodor.bgms_phone.model.response;

import com.solnodor.bgms_phone.model.bean.Warning;

import java.util.List;

/**
 * 报警信息
 */
public class WarningsResponse extends CommonResponse {

    private List<Warning> data;

    public List<Warning> getData() {
        return data;
    }
}
