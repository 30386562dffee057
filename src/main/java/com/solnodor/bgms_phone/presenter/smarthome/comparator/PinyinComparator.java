/*
 * Orders SortModel entries by their letters: equal strings tie, '#' sorts ahead of every other
 * value, and the rest use String.compareTo, so "A" precedes "B".
 */
package com.solnodor.bgms_phone.presenter.smarthome.comparator;

import com.solnodor.bgms_phone.model.bean.SortModel;

import java.util.Comparator;

/**
 * Describe : A-Z的比较器
 */

public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        //根据ascii的编码规则进行比较
        if (o1.getLetters().equals(o2.getLetters())) {
            return 0;
        } else if (o2.getLetters().equals("#")) {
            // A positive result places o1 after the '#' entry.
            return 1;
        } else if (o1.getLetters().equals("#")) {
            return -1;
        } else {
            //通过String.compareTo(String a)方法根据ascii比较大小
            return o1.getLetters().compareTo(o2.getLetters());
        }

    }


}
