/*
 * Login reply in two nested levels. Data holds the account uuid and a Group, and Group holds the
 * group uuid, group name and a nickname. A null groupInfo is the no-group case, so callers check
 * it before reading Group fields.
 */
package com.solnodor.bgms_phone.model.response;

/**
 * 登录返回：账号uuid及所在群组（未加入群组时为 null）
 */
public class LoginResponse extends CommonResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String accountUuid;
        private Group groupInfo;

        public String getAccountUuid() {
            return accountUuid;
        }

        public Group getGroupInfo() {
            return groupInfo;
        }
    }

    public static class Group {

        private String groupUuid;
        private String groupName;
        private String nickname;

        public String getGroupUuid() {
            return groupUuid;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
