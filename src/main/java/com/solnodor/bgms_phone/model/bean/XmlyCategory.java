/*
 * Ximalaya category id and name, immutable after construction and Serializable.
 */
package com.solnodor.bgms_phone.model.bean;

import java.io.Serializable;

/**
 * 喜马拉雅分类
 */
public class XmlyCategory implements Serializable {

    private int id;
    private String name;

    public XmlyCategory(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
