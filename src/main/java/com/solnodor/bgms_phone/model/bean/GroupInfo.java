/*
 * Immutable pair of group number and group name, set once in the constructor and only read
 * afterwards.
 */
package com.solnodor.bgms_phone.model.bean;

/**
 * 群组信息，id 为6位群号
 */
public class GroupInfo {

    private String id;
    private String name;

    public GroupInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
