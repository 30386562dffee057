/*
 * A background-music host in the group. The uuid is fixed at construction, while name and online
 * status can be updated in place. online() treats only the value 1 as online; 0 or any other code
 * counts as offline.
 */
package com.solnodor.bgms_phone.model.bean;

/**
 * 群组成员（背景音乐主机）
 */
public class Member {

    private String uuid;
    private String name;
    private int online; // 1 在线

    public Member(String uuid, String name, int online) {
        this.uuid = uuid;
        this.name = name;
        this.online = online;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public boolean online() {
        return online == 1;
    }
}
