/*
 * Verification reply; the payload is the single code string under data, and data is null if the
 * reply omits it.
 */
package com.solnodor.bgms_phone.model.response;

/**
 * 发送验证码返回：验证码
 */
public class VerifyResponse extends CommonResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String code;

        public String getCode() {
            return code;
        }
    }
}
