/*
 * Orders GenreMode items ascending by getNum: numbers 2 and 5 give -3, so 2 sorts first.
 */
package com.solnodor.bgms_phone.presenter.smarthome.comparator;

import com.solnodor.bgms_phone.model.bean.GenreMode;

import java.util.Comparator;

/**
 * Describe : 按序号升序排列
 */

public class GenreComparator implements Comparator<GenreMode> {
    @Override
    public int compare(GenreMode lhs, GenreMode rhs) {
        return lhs.getNum() - rhs.getNum();
    }
}
