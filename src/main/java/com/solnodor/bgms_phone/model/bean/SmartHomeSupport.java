/*
 * One row of the supported-command list, in one of two shapes chosen by the constructor: a device
 * entry with a name, example commands and an icon id, or a category header that carries only a
 * category name.
 */
package com.solnodor.bgms_phone.model.bean;

import java.util.List;

/**
 * 功能描述：智能家居支持指令列表的实体类
 *    1.两类，当isCategory为true时代表有分类，并且分类名在category存放
 *    2.当isCategory为false时，代表没有分类，name代表设备，resId代表响应图标，exmaples代表设备指令例子集合
 *
 */
public class SmartHomeSupport {

    private String name;  //设备名
    private List<String> exmaples;  //指令例子
    private int resId;  //图标

    /**
     * The device-entry constructor leaves this false; only the boolean constructor or
     * setCategory(boolean) sets it.
     */
    private boolean isCategory; //是否有分类
    private String category;  //分类名,isCategory为true才有用

    /**
     * Device-entry form: isCategory stays false and category stays null.
     */
    public SmartHomeSupport(String name, List<String> exmaples, int resId) {
        this.name = name;
        this.exmaples = exmaples;
        this.resId = resId;
    }

    /**
     * Header form: name, exmaples and resId keep their defaults (null, null, 0), so callers should
     * check isCategory before reading them.
     */
    public SmartHomeSupport(boolean isCategory,String category) {
        this.isCategory = isCategory;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getExmaples() {
        return exmaples;
    }

    public void setExmaples(List<String> exmaples) {
        this.exmaples = exmaples;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public boolean isCategory() {
        return isCategory;
    }

    /**
     * Overloaded with setCategory(String): the boolean version changes the flag and the String
     * version changes the name.
     */
    public void setCategory(boolean category) {
        isCategory = category;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
