/*
 * Registration reply. Its only payload is data.accountUuid, and data is null when the reply
 * carries none.
 */
package com.solnodor.bgms_phone.model.response;

/**
 * 注册返回：账号uuid
 */
public class RegisterResponse extends CommonResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String accountUuid;

        public String getAccountUuid() {
            return accountUuid;
        }
    }
}
