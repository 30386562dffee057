package com.solnodor.bgms_phone.model.bean;

/**
 * 空调状态，字段名即 statusInfo 的 key
 */
public class ACStatus {

    private boolean isOpen;
    private String model; // auto refri heat
    private int temp;
    private String speed; // s0 ~ s3

    public boolean isOpen() {
        return isOpen;
    }

    public String getModel() {
        return model;
    }

    public int getTemp() {
        return temp;
    }

    public String getSpeed() {
        return speed;
    }
}
