/*
 * Join reply. Data gives groupUuid and groupName, which match the two constructor arguments of
 * GroupInfo; no conversion happens in this class.
 */
package com.solnodor.bgms_phone.model.response;

/**
 * 加入群组返回：群号及群名
 */
public class GroupJoinResponse extends CommonResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String groupUuid;
        private String groupName;

        public String getGroupUuid() {
            return groupUuid;
        }

        public String getGroupName() {
            return groupName;
        }
    }
}
