/*
 * Adds a CheckUpdateBean payload to the inherited status and msg; data is null when the reply
 * omits it.
 */
package com.solnodor.bgms_phone.model.response;

import com.solnodor.bgms_phone.model.bean.CheckUpdateBean;

/**
 * 版本检查：成功表示有新版本
 */
public class CheckUpdateResponse extends CommonResponse {

    private CheckUpdateBean data;

    public CheckUpdateBean getData() {
        return data;
    }
}
