/*
 * Holds the fixed vocabulary for smart-home screens: Chinese display labels for rooms, scene
 * modes, devices and device aliases, paired with numeric codes or Android mipmap and drawable
 * resource ids. The label strings are the lookup keys. getRoomResId, getRoomNum, getGenreResId,
 * getGenreNum and getAliasResId each fill their own static HashMap on the first call and then read
 * it, while getBackground and the AC helpers switch directly on labels or codes.
 * getSupportDeviceList builds a flat list in which category entries come before the devices they
 * group. The five lazily filled maps are the only mutable state.
 */
package com.solnodor.bgms_phone.constant;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.model.bean.SmartHomeSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 智能家居编码配置类
 */
public class SmartHomeConfig {

    // 房间、房间编号、模式、模式编号映射
    public static class Room {
        /**
         * Room labels are the keys of mRoomMap and mRoomNumMap and the cases in getBackground, so
         * a lookup matches only this exact text.
         */
        public static final String FIRST_BEDROOM = "主卧";
        public static final String SECOND_BEDROOM = "次卧";
        public static final String LIVING_ROOM = "客厅";
        public static final String KITCHEN = "厨房";
        public static final String STUDY_ROOM = "书房";
        public static final String BATHROOM = "卫生间";
        public static final String OFFICE = "办公室";
        public static final String CHILD_ROOM = "儿童房";
        public static final String DINNER_ROOM = "餐厅";
    }

    /**
     * Scene-mode labels, used as keys by initGenre and initGenreNum.
     */
    public static class GENREMode {
        public static final String AT_HOME = "回家模式";
        public static final String OUT_HOME = "离家模式";
        public static final String MEETING = "会议模式";
        public static final String PLAY = "娱乐模式";
        public static final String SLEEPING = "睡眠模式";
    }

    /**
     * initRoomNum pairs these codes 1 to 9 with the Room label of the same field name; for
     * example, LIVING_ROOM becomes 3.
     */
    public static class RoomNum {
        // 房间编号
        public static final int FIRST_BEDROOM = 1; // 主卧
        public static final int SECOND_BEDROOM = 2; // 次卧
        public static final int LIVING_ROOM = 3; // 客厅
        public static final int KITCHEN = 4; // 厨房
        public static final int STUDY_ROOM = 5; // 书房
        public static final int BATHROOM = 6; // 卫生间
        public static final int OFFICE = 7; // 办公室
        public static final int CHILD_ROOM = 8; // 儿童房
        public static final int DINNER_ROOM = 9; // 餐厅
    }

    /**
     * initGenreNum pairs these codes 1 to 5 with the GENREMode label of the same field name.
     */
    public static class GENREModeNum {
        // 情景编号
        public static final int AT_HOME = 1; // 回家模式
        public static final int OUT_HOME = 2; // 离家模式
        public static final int MEETING = 3; // 会议模式
        public static final int PLAY = 4; // 娱乐模式
        public static final int SLEEPING = 5; // 睡眠模式
    }

    // 房间、设备、情景图片信息
    public static class RoomResId {
        /**
         * initRoom pairs these images with the Room labels by field name.
         */
        public static final int FIRST_BEDROOM = R.mipmap.woshi_1;
        public static final int SECOND_BEDROOM = R.mipmap.woshi_2;
        public static final int LIVING_ROOM = R.mipmap.keting;
        public static final int KITCHEN = R.mipmap.chufang;
        public static final int STUDY_ROOM = R.mipmap.shufang;
        public static final int BATHROOM = R.mipmap.weishengjian;
        public static final int OFFICE = R.mipmap.bangongshi;
        public static final int CHILD_ROOM = R.mipmap.ertongfang;
        public static final int DINNER_ROOM = R.mipmap.canting;
    }

    /**
     * initGenre pairs these images with the GENREMode labels by field name.
     */
    public static class GENREModeResId {
        // 情景模式图片资源
        public static final int AT_HOME = R.mipmap.huijia;
        public static final int OUT_HOME = R.mipmap.lijia;
        public static final int MEETING = R.mipmap.huiyi;
        public static final int PLAY = R.mipmap.yule;
        public static final int SLEEPING = R.mipmap.shuimian;
    }

    /**
     * Stays null until the first getRoomResId call, then holds nine label-to-image entries.
     */
    private static Map<String, Integer> mRoomMap;

    // 根据Room获取图片
    public static Integer getRoomResId(String room) {
        // Builds the map only on first use; later calls reuse the same instance.
        if (mRoomMap == null)
            initRoom();
        return mRoomMap.get(room);
    }

    private static Map<String, Integer> mRoomNumMap;

    /**
     * Looks the label up in mRoomNumMap, building it on first use; "客厅" gives 3 and an unknown
     * label gives null.
     */
    public static Integer getRoomNum(String room) {
        if (mRoomNumMap == null)
            initRoomNum();
        return mRoomNumMap.get(room);
    }

    private static Map<String, Integer> mGenreMap;

    /**
     * Looks the label up in mGenreMap, building it on first use; "睡眠模式" gives R.mipmap.shuimian
     * and an unknown label gives null.
     */
    public static Integer getGenreResId(String genre) {
        if (mGenreMap == null)
            initGenre();
        return mGenreMap.get(genre);
    }

    private static Map<String, Integer> mGenreNumMap;

    /**
     * Looks the label up in mGenreNumMap, building it on first use; "会议模式" gives 3 and an unknown
     * label gives null.
     */
    public static Integer getGenreNum(String genre) {
        if (mGenreNumMap == null)
            initGenreNum();
        return mGenreNumMap.get(genre);
    }

    /**
     * A new scene mode needs a GENREMode label, a GENREModeNum code and a put here; otherwise
     * getGenreNum returns null for it.
     */
    private static void initGenreNum() {
        mGenreNumMap = new HashMap<>();
        mGenreNumMap.put(GENREMode.AT_HOME, GENREModeNum.AT_HOME);
        mGenreNumMap.put(GENREMode.OUT_HOME, GENREModeNum.OUT_HOME);
        mGenreNumMap.put(GENREMode.MEETING, GENREModeNum.MEETING);
        mGenreNumMap.put(GENREMode.PLAY, GENREModeNum.PLAY);
        mGenreNumMap.put(GENREMode.SLEEPING, GENREModeNum.SLEEPING);
    }

    /**
     * Holds the same five keys as initGenreNum, so both genre lookups accept the same labels.
     */
    private static void initGenre() {
        mGenreMap = new HashMap<>();
        mGenreMap.put(GENREMode.AT_HOME, GENREModeResId.AT_HOME);
        mGenreMap.put(GENREMode.OUT_HOME, GENREModeResId.OUT_HOME);
        mGenreMap.put(GENREMode.MEETING, GENREModeResId.MEETING);
        mGenreMap.put(GENREMode.PLAY, GENREModeResId.PLAY);
        mGenreMap.put(GENREMode.SLEEPING, GENREModeResId.SLEEPING);
    }

    /**
     * Writes nine entries, one for each Room label, each to the RoomNum code of the same name.
     */
    private static void initRoomNum() {
        mRoomNumMap = new HashMap<>();
        mRoomNumMap.put(Room.FIRST_BEDROOM, RoomNum.FIRST_BEDROOM);
        mRoomNumMap.put(Room.SECOND_BEDROOM, RoomNum.SECOND_BEDROOM);
        mRoomNumMap.put(Room.LIVING_ROOM, RoomNum.LIVING_ROOM);
        mRoomNumMap.put(Room.KITCHEN, RoomNum.KITCHEN);
        mRoomNumMap.put(Room.STUDY_ROOM, RoomNum.STUDY_ROOM);
        mRoomNumMap.put(Room.BATHROOM, RoomNum.BATHROOM);
        mRoomNumMap.put(Room.OFFICE, RoomNum.OFFICE);
        mRoomNumMap.put(Room.CHILD_ROOM, RoomNum.CHILD_ROOM);
        mRoomNumMap.put(Room.DINNER_ROOM, RoomNum.DINNER_ROOM);
    }

    /**
     * Uses the same nine keys as initRoomNum; a room added to one map but not the other would
     * resolve in only one getter.
     */
    private static void initRoom() {
        mRoomMap = new HashMap<>();
        mRoomMap.put(Room.FIRST_BEDROOM, RoomResId.FIRST_BEDROOM);
        mRoomMap.put(Room.SECOND_BEDROOM, RoomResId.SECOND_BEDROOM);
        mRoomMap.put(Room.LIVING_ROOM, RoomResId.LIVING_ROOM);
        mRoomMap.put(Room.KITCHEN, RoomResId.KITCHEN);
        mRoomMap.put(Room.STUDY_ROOM, RoomResId.STUDY_ROOM);
        mRoomMap.put(Room.BATHROOM, RoomResId.BATHROOM);
        mRoomMap.put(Room.OFFICE, RoomResId.OFFICE);
        mRoomMap.put(Room.CHILD_ROOM, RoomResId.CHILD_ROOM);
        mRoomMap.put(Room.DINNER_ROOM, RoomResId.DINNER_ROOM);
    }

    // 设备分类
    public static class SupportCategory {
        public static final String SWITCH = "智能开关";
        public static final String DOOR_CURTAIN = "门锁窗帘";
        public static final String IR = "红外遥控器";
        public static final String SENSOR = "环境监测";
    }

    // 设备支持列表图片
    public static class SupportResId {
        public static final int SWITCH_ONE = R.mipmap.switch_one;
        public static final int SWITCH_TWO = R.mipmap.switch_two;
        public static final int SWITCH_THREE = R.mipmap.switch_three;
        public static final int SWITCH_FOUR = R.mipmap.switch_four;
        public static final int SWITCH_DOUBLE = R.mipmap.switch_double;

        public static final int CURTAIN = R.mipmap.curtain;
        public static final int DOOR_LOCK = R.mipmap.door_lock;

        public static final int IR = R.mipmap.ir;

        public static final int SENSOR_DOOR = R.mipmap.door;
        public static final int SENSOR_FIRE = R.mipmap.fire;
        public static final int SENSOR_VOICE = R.mipmap.voice_shine;
        public static final int SENSOR_WATHER = R.mipmap.water;
    }

    // 设备支持类型
    public static class Support {
        public static final String SWITCH_ONE = "单键节能开关";
        public static final String SWITCH_TWO = "双键节能开关";
        public static final String SWITCH_THREE = "三键节能开关";
        public static final String SWITCH_FOUR = "四键情景开关";
        public static final String SWITCH_DOUBLE = "双键双控开关";

        public static final String CURTAIN = "窗帘";
        public static final String DOOR_LOCK = "门锁";

        public static final String IR = "红外遥控器";

        public static final String SENSOR_DOOR = "门磁";
        public static final String SENSOR_FIRE = "烟雾传感器";
        public static final String SENSOR_VOICE = "声光报警器";
        public static final String SENSOR_WATHER = "水浸传感器";
    }

    // 设备支持案例
    public static class SupportExample {
        public static final String[] SWITCH_ONE = {"开灯"};
        public static final String[] SWITCH_TWO = {"打开客厅的灯"};
        public static final String[] SWITCH_THREE = {"关闭卫生间的排气扇"};

        public static final String[] SWITCH_FOUR = {"关闭客厅的吸顶灯"};
        public static final String[] SWITCH_DOUBLE = {"关闭主卧的床头灯"};

        public static final String[] DOOR_LOCK = {"打开门锁"};
        public static final String[] CURTAIN = {"关闭窗帘"};

        public static final String[] IR = {"打开空调"};

        public static final String[] SENSOR_DOOR = {"监测门的开关"};
        public static final String[] SENSOR_FIRE = {"烟雾报警"};
        public static final String[] SENSOR_WATHER = {"水浸报警"};
        public static final String[] SENSOR_VOICE = {"声光报警"};
    }


    /**
     * Stays null until the first getAliasResId call, then holds 20 entries from initAlias.
     */
    private static Map<String, Integer> mAliasMap;

    /**
     * Looks the alias up by exact text, building the map on first use. "吸顶灯" gives
     * R.mipmap.switch_xidingdeng, while "客厅的灯" gives null because only the bare "灯" is a key.
     */
    public static Integer getAliasResId(String alias) {
        if (mAliasMap == null)
            initAlias();
        return mAliasMap.get(alias);
    }

    /**
     * Each Alias field is paired with the AliasResId field of the same name. All 20 label strings
     * differ, so no put overwrites an earlier one.
     */
    private static void initAlias() {
        mAliasMap = new HashMap<>();
        mAliasMap.put(Alias.DENG, AliasResId.DENG);
        mAliasMap.put(Alias.DA_DENG, AliasResId.DA_DENG);
        mAliasMap.put(Alias.TAI_DENG, AliasResId.TAI_DENG);
        mAliasMap.put(Alias.QINGJIGN_DENG, AliasResId.QINGJIGN_DENG);

        mAliasMap.put(Alias.BI_DENG, AliasResId.BI_DENG);
        mAliasMap.put(Alias.LUODI_DENG, AliasResId.LUODI_DENG);
        mAliasMap.put(Alias.QIYE_DENG, AliasResId.QIYE_DENG);

        mAliasMap.put(Alias.NUAN_DENG, AliasResId.NUAN_DENG);
        mAliasMap.put(Alias.XIDING_DENG, AliasResId.XIDING_DENG);
        mAliasMap.put(Alias.CHUANGTOU_DENG, AliasResId.CHUANGTOU_DENG);

        mAliasMap.put(Alias.FENWEI_DENG, AliasResId.FENWEI_DENG);

        mAliasMap.put(Alias.IR_KONGTIAO, AliasResId.IR_KONGTIAO);
        mAliasMap.put(Alias.IR_TV, AliasResId.IR_TV);
        mAliasMap.put(Alias.IR_JIDINGHE, AliasResId.IR_JIDINGHE);

        mAliasMap.put(Alias.DOOR_LOCK, AliasResId.DOOR_LOCK);
        mAliasMap.put(Alias.CURTAIN, AliasResId.CURTAIN);

        mAliasMap.put(Alias.SENSOR_WATER, AliasResId.SENSOR_WATER);
        mAliasMap.put(Alias.SENSOR_FIRE, AliasResId.SENSOR_FIRE);
        mAliasMap.put(Alias.SENSOR_VOICE, AliasResId.SENSOR_VOICE);
        mAliasMap.put(Alias.SENSOR_MENCI, AliasResId.SENSOR_MENCI);
    }

    /**
     * Labels for lights, infrared-controlled appliances, the lock, the curtain and sensors, used
     * as the keys of mAliasMap.
     */
    public static class Alias {
        public static final String DENG = "灯";
        public static final String DA_DENG = "大灯";
        public static final String TAI_DENG = "台灯";
        public static final String QINGJIGN_DENG = "情景灯";

        public static final String BI_DENG = "壁灯";
        public static final String LUODI_DENG = "落地灯";
        public static final String QIYE_DENG = "起夜灯";

        public static final String NUAN_DENG = "暖灯";
        public static final String XIDING_DENG = "吸顶灯";
        public static final String CHUANGTOU_DENG = "床头灯";

        public static final String FENWEI_DENG = "氛围灯";

        public static final String IR_KONGTIAO = "空调";
        public static final String IR_TV = "电视机";
        public static final String IR_JIDINGHE = "机顶盒";

        public static final String DOOR_LOCK = "门锁";
        public static final String CURTAIN = "窗帘";

        public static final String SENSOR_WATER = "水浸传感器";
        public static final String SENSOR_FIRE = "烟感";
        public static final String SENSOR_VOICE = "声光报警器";
        public static final String SENSOR_MENCI = "门磁";
    }

    /**
     * Images returned by getAliasResId, each for the Alias field of the same name.
     */
    public static class AliasResId {
        public static final int DENG = R.mipmap.switch_deng;
        public static final int DA_DENG = R.mipmap.switch_dadeng;
        public static final int TAI_DENG = R.mipmap.switch_taideng;
        public static final int QINGJIGN_DENG = R.mipmap.switch_qingjingdeng;

        public static final int BI_DENG = R.mipmap.switch_bideng;
        public static final int LUODI_DENG = R.mipmap.switch_luodideng;
        public static final int QIYE_DENG = R.mipmap.switch_qiyedeng;

        public static final int NUAN_DENG = R.mipmap.switch_nuandeng;
        public static final int XIDING_DENG = R.mipmap.switch_xidingdeng;
        public static final int CHUANGTOU_DENG = R.mipmap.switch_chuangtoudeng;

        public static final int FENWEI_DENG = R.mipmap.switch_fenweideng;

        public static final int IR_KONGTIAO = R.mipmap.ir_kongtiao;
        public static final int IR_TV = R.mipmap.ir_tv;
        public static final int IR_JIDINGHE = R.mipmap.ir_jidinghe;

        public static final int DOOR_LOCK = R.mipmap.switch_door_lock;
        public static final int CURTAIN = R.mipmap.switch_curtain;

        public static final int SENSOR_WATER = R.mipmap.switch_sensor_water;
        public static final int SENSOR_FIRE = R.mipmap.switch_sensor_fire;
        public static final int SENSOR_VOICE = R.mipmap.switch_sensor_voice;
        public static final int SENSOR_MENCI = R.mipmap.switch_sensor_menci;
    }

    /**
     * Maps a Room label to its item background. Any other non-null text, for example "阳台", falls
     * to the default and gets the master-bedroom shape. A null room throws NullPointerException,
     * because a switch on a String calls hashCode on it.
     */
    public static int getBackground(String room){
        switch (room){
            case Room.FIRST_BEDROOM:
                return R.drawable.house_item_shape_zhuwo;
            case Room.SECOND_BEDROOM:
                return R.drawable.house_item_shape_ciwo;
            case Room.LIVING_ROOM:
                return R.drawable.house_item_shape_keting;
            case Room.KITCHEN:
                return R.drawable.house_item_shape_chufang;
            case Room.STUDY_ROOM:
                return R.drawable.house_item_shape_shufang;
            case Room.BATHROOM:
                return R.drawable.house_item_shape_weishengjian;
            case Room.OFFICE:
                return R.drawable.house_item_shape_bangongshi;
            case Room.CHILD_ROOM:
                return R.drawable.house_item_shape_ertongfang;
            case Room.DINNER_ROOM:
                return R.drawable.house_item_shape_canting;
            default:
                return R.drawable.house_item_shape_zhuwo;
        }
    }

    /**
     * 空调配置信息
     */
    public static class AC {

        /**
         * Kept as a String, unlike the numeric codes elsewhere in this class.
         */
        public static final String AUTO_TEMP = "26";

        // 模式
        public static final String MODE_HOT = "heat";
        public static final String MODE_COLD = "refri";
        public static final String MODE_AUTO = "auto";
        /**
         * Display text for auto mode, the same text that getMode and getModeCtrl return for
         * MODE_AUTO.
         */
        public static final String AUTO_MODE = "自动";
        /**
         * The same image that getModeRes returns for auto or an unknown mode.
         */
        public static final int AUTO_MODE_IMG = R.mipmap.ac_auto;

        /**
         * Calls equals on the constant, so a null mode returns false instead of throwing.
         */
        public static boolean isAutoMode(String mode){
            return MODE_AUTO.equals(mode);
        }

        /**
         * Maps a mode code to its icon: "heat" gives ac_hot, "refri" gives ac_cold, and "auto" or
         * any unknown code such as "fan" gives ac_auto. A null mode throws NullPointerException in
         * the String switch.
         */
        public static int getModeRes(String mode){
            switch (mode){
                case MODE_HOT:
                    return R.mipmap.ac_hot;
                case MODE_COLD:
                    return R.mipmap.ac_cold;
                case MODE_AUTO:
                default:
                    return R.mipmap.ac_auto;
            }
        }

        /**
         * Turns a mode code into display text, with auto and unknown codes both giving "自动". A
         * null argument throws.
         */
        public static String getMode(String mode){
            switch (mode){
                case MODE_HOT:
                    return "制热";
                case MODE_COLD:
                    return "制冷";
                case MODE_AUTO:
                default:
                    return "自动";
            }
        }

        /**
         * Gives the same result as getMode for every input, through an identical switch.
         */
        public static String getModeCtrl(String mode){
            switch (mode){
                case MODE_HOT:
                    return "制热";
                case MODE_COLD:
                    return "制冷";
                case MODE_AUTO:
                default:
                    return "自动";
            }
        }

        // 风速
        public static final String SPEED_AUTO = "s0";
        /**
         * Display text that getSpeed returns for "s0" and for any unrecognised speed code.
         */
        public static final String AUTO_SPEED = "自动";
        public static final String SPEED_1 = "s1";
        public static final String SPEED_2 = "s2";
        public static final String SPEED_3 = "s3";

        /**
         * Calls equals on the constant, so a null speed returns false.
         */
        public static boolean isAutoSpeed(String speed){
            return SPEED_AUTO.equals(speed);
        }

        /**
         * Maps a fan-speed code to its icon: "s1", "s2" and "s3" give the low, middle and high
         * images, and "s0" or an unknown code gives ac_auto, the same image used for auto mode. A
         * null speed throws.
         */
        public static int getSpeedRes(String speed){
            switch (speed){
                case SPEED_1:
                    return R.mipmap.ac_speed_low;
                case SPEED_2:
                    return R.mipmap.ac_speed_middle;
                case SPEED_3:
                    return R.mipmap.ac_speed_high;
                case SPEED_AUTO:
                default:
                    return R.mipmap.ac_auto;
            }
        }

        /**
         * Turns a speed code into 低, 中 or 高. "s0" or any other code gives AUTO_SPEED; null throws.
         */
        public static String getSpeed(String speed){
            switch (speed){
                case SPEED_1:
                    return "低";
                case SPEED_2:
                    return "中";
                case SPEED_3:
                    return "高";
                case SPEED_AUTO:
                default:
                    return AUTO_SPEED;
            }
        }
    }


    /**
     * VOLUME_MAX is 15. TYPE_XMLY is written in hex but equals 4, so the three type codes are 4, 1
     * and 5 and do not collide.
     */
    public static class Player{
        public static final int VOLUME_MAX = 15;
        public static final int TYPE_XMLY = 0x4;
        public static final int TYPE_LOCAL = 1;
        public static final int TYPE_BLUETOOTH = 5;
    }

    // 支持设备展示
    public static List<SmartHomeSupport> getSupportDeviceList(){

        // A new list is built on every call and holds 16 entries: four category entries and twelve
        // devices.
        List<SmartHomeSupport> supportList = new ArrayList<>();

        // The two-argument form with true carries a SupportCategory title, and each such entry
        // comes just before the devices of that category.
        SmartHomeSupport smartHomeSupport = new SmartHomeSupport(true,SupportCategory.SWITCH);
        supportList.add(smartHomeSupport);

        // Each device entry carries its Support name, its example phrases as a List and its
        // SupportResId image, with all three taken from fields of the same name.
        smartHomeSupport = new SmartHomeSupport(Support.SWITCH_ONE,Arrays.asList(SupportExample.SWITCH_ONE),SupportResId.SWITCH_ONE);
        supportList.add(smartHomeSupport);

        smartHomeSupport = new SmartHomeSupport(Support.SWITCH_TWO,Arrays.asList(SupportExample.SWITCH_TWO),SupportResId.SWITCH_TWO);
        supportList.add(smartHomeSupport);

        smartHomeSupport = new SmartHomeSupport(Support.SWITCH_THREE,Arrays.asList(SupportExample.SWITCH_THREE),SupportResId.SWITCH_THREE);
        supportList.add(smartHomeSupport);

        smartHomeSupport = new SmartHomeSupport(Support.SWITCH_FOUR,Arrays.asList(SupportExample.SWITCH_FOUR),SupportResId.SWITCH_FOUR);
        supportList.add(smartHomeSupport);

        smartHomeSupport = new SmartHomeSupport(Support.SWITCH_DOUBLE,Arrays.asList(SupportExample.SWITCH_DOUBLE),SupportResId.SWITCH_DOUBLE);
        supportList.add(smartHomeSupport);


        // Category entry for the door-lock and curtain group. The lock comes before the curtain
        // here, not in the order the constants are declared.
        smartHomeSupport = new SmartHomeSupport(true,SupportCategory.DOOR_CURTAIN);
        supportList.add(smartHomeSupport);

        smartHomeSupport = new SmartHomeSupport(Support.DOOR_LOCK,Arrays.asList(SupportExample.DOOR_LOCK),SupportResId.DOOR_LOCK);
        supportList.add(smartHomeSupport);

        smartHomeSupport = new SmartHomeSupport(Support.CURTAIN,Arrays.asList(SupportExample.CURTAIN),SupportResId.CURTAIN);
        supportList.add(smartHomeSupport);


        // The infrared category holds a single device, the remote control, whose name has the same
        // text as the category title.
        smartHomeSupport = new SmartHomeSupport(true,SupportCategory.IR);
        supportList.add(smartHomeSupport);

        smartHomeSupport = new SmartHomeSupport(Support.IR,Arrays.asList(SupportExample.IR),SupportResId.IR);
        supportList.add(smartHomeSupport);


        // The sensor group adds door, water, smoke and sound-light devices in that order, which
        // differs from the order the constants are declared.
        smartHomeSupport = new SmartHomeSupport(true,SupportCategory.SENSOR);
        supportList.add(smartHomeSupport);

        smartHomeSupport = new SmartHomeSupport(Support.SENSOR_DOOR,Arrays.asList(SupportExample.SENSOR_DOOR),SupportResId.SENSOR_DOOR);
        supportList.add(smartHomeSupport);

        smartHomeSupport = new SmartHomeSupport(Support.SENSOR_WATHER,Arrays.asList(SupportExample.SENSOR_WATHER),SupportResId.SENSOR_WATHER);
        supportList.add(smartHomeSupport);

        smartHomeSupport = new SmartHomeSupport(Support.SENSOR_FIRE,Arrays.asList(SupportExample.SENSOR_FIRE),SupportResId.SENSOR_FIRE);
        supportList.add(smartHomeSupport);

        smartHomeSupport = new SmartHomeSupport(Support.SENSOR_VOICE,Arrays.asList(SupportExample.SENSOR_VOICE),SupportResId.SENSOR_VOICE);
        supportList.add(smartHomeSupport);



        // The list order is the display order, since entries are appended one by one after their
        // category entry.
        return supportList;
    }
}
