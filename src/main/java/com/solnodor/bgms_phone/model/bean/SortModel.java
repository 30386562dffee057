/*
 * Generic wrapper that pairs any data object with a letters string, for data that needs sorting.
 */
package com.solnodor.bgms_phone.model.bean;

/**
 * 功能描述：存储需要排序的数据的实体类
 */
public class SortModel<T> {

    private T data;
    private String letters;

    /**
     * Leaves letters null until setLetters is called.
     */
    public SortModel(T data) {
        this.data = data;
    }

    public SortModel(String letters, T data) {
        this.letters = letters;
        this.data = data;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
