/*
 * Base for every reply type here; subclasses add a typed data field, and msg has no getter.
 */
package com.solnodor.bgms_phone.model.response;

/**
 * 服务端通用返回：status 为 0 表示成功
 */
public class CommonResponse {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public boolean successful() {
        return status == 0;
    }
}
