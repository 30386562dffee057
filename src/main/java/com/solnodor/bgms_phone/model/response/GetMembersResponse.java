/*
 * Member-list reply. Each Bean is one group member with a relevance type, uuid, nickname and
 * integer online value. Beans carry no behaviour; filtering by relevanceType and turning entries
 * into Member objects happen outside this class.
 */
package com.solnodor.bgms_phone.model.response;

import java.util.ArrayList;

/**
 * 群组成员列表，relevanceType 为 2 的是背景音乐主机
 */
public class GetMembersResponse extends CommonResponse {

    private ArrayList<Bean> data;

    public ArrayList<Bean> getData() {
        return data;
    }

    public static class Bean {

        private int relevanceType;
        private String relevanceUuid;
        private String nickname;
        private int online;

        public int getRelevanceType() {
            return relevanceType;
        }

        public String getRelevanceUuid() {
            return relevanceUuid;
        }

        public String getNickname() {
            return nickname;
        }

        public int getOnline() {
            return online;
        }
    }
}
