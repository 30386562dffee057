/*
 * Orders House items ascending by getNum: numbers 7 and 3 give 4, so 3 sorts first.
 */
package com.solnodor.bgms_phone.presenter.smarthome.comparator;

import com.solnodor.bgms_phone.model.bean.House;

import java.util.Comparator;

/**
 * Describe : 按序号升序排列
 */

public class HouseComparator implements Comparator<House> {
    @Override
    public int compare(House lhs, House rhs) {
        return lhs.getNum() - rhs.getNum();
    }
}
