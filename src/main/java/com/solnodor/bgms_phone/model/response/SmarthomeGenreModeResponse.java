/*
 * Scene-mode reply. Each data entry has an id, a pattern name, an integer runningState and the
 * devices the scene acts on, given as SmarthomeDevice beans. The nested class is named data in
 * lower case, the same as the field it types.
 */
package com.solnodor.bgms_phone.model.response;

import com.solnodor.bgms_phone.model.bean.SmarthomeDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 情景模式列表
 */
public class SmarthomeGenreModeResponse extends CommonResponse {

    private ArrayList<data> data;

    public ArrayList<data> getData() {
        return data;
    }

    public static class data {

        private int id;
        private String patternName;
        private int runningState;
        private List<SmarthomeDevice> patternDeviceList;

        public int getId() {
            return id;
        }

        public String getPatternName() {
            return patternName;
        }

        public int getRunningState() {
            return runningState;
        }

        public List<SmarthomeDevice> getPatternDeviceList() {
            return patternDeviceList;
        }
    }
}
