/*
 * Builds the JSON command strings that control smart-home devices, scene modes and the BGMS
 * player, and turns server responses into the app's model lists. Most device commands go through
 * buildControlJson, which copies the device's address fields and adds useType, state and
 * stringValue. Player commands use the shorter buildBgmsControlJson instead. getHouses,
 * getGenreModes and their default versions clear and refill the lists returned by MainApplication
 * in place, so anything holding those lists sees the new contents. Device and play-status entries
 * are kept only when their deviceUuid equals MainApplication.getCurrentMemberUuid().
 */
package com.solnodor.bgms_phone.utils;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.constant.SmartHomeConfig;
import com.solnodor.bgms_phone.model.bean.ACStatus;
import com.solnodor.bgms_phone.model.bean.GenreMode;
import com.solnodor.bgms_phone.model.bean.House;
import com.solnodor.bgms_phone.model.bean.LikeProgram;
import com.solnodor.bgms_phone.model.bean.Member;
import com.solnodor.bgms_phone.model.bean.PlayStatus;
import com.solnodor.bgms_phone.model.bean.SmarthomeDevice;
import com.solnodor.bgms_phone.model.bean.Warning;
import com.solnodor.bgms_phone.model.response.GetMembersResponse;
import com.solnodor.bgms_phone.model.response.PlayStatusResponse;
import com.solnodor.bgms_phone.model.response.SmarthomeGenreModeResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与Json相关的Util类
 */

public class JsonUtil {

    /**
     * Integer codes written into the useType field of the built commands; GENRE_MODE is used only
     * by buildOpenGenreMode.
     */
    public static class UseType{
        public static final int SWITCH=0;
        public static final int TV_BOX=1;
        public static final int AIRCONDITION=3;
        public static final int GENRE_MODE=4;
        public static final int DOOR_LOCK=10;
        public static final int BGMS_CONTROL=11;
        public static final int BGMS_PLAY_LIKE_MUSIC=12;
        public static final int BGMS_PLAY_LIKE_XMLY=13;
    }

    /**
     * 从GetMemberResponse获取List<Member> (删除主人信息)
     *
     * @param getMembersResponse
     * @return
     */
    public static List<Member> getMembers(GetMembersResponse getMembersResponse) {
        List<Member> members = new ArrayList<>();
        // Each kept Bean's uuid, nickname and online flag are passed to the Member constructor.
        ArrayList<GetMembersResponse.Bean> data = getMembersResponse.getData();
        int len = data.size();
        for (int i = 0; i < len; i++) {
            // Only entries with relevanceType 2 become members; all other entries are dropped.
            if (data.get(i).getRelevanceType() == 2) {
                Member member = new Member(data.get(i).getRelevanceUuid(), data.get(i).getNickname(), data.get(i).getOnline());
                members.add(member);
            }
        }
        // An empty result is returned as null rather than as an empty list, so callers must check
        // for null.
        if (members.size() <= 0) {
            members = null;
        }

        return members;
    }

    /**
     * 获取默认的房间
     * @return
     */
    public static List<House> getHousesDefault(){
        // The shared list from MainApplication is cleared and refilled, so the two default rooms
        // replace any rooms and devices it held before.
        List<House> houses = MainApplication.getHouses();
        houses.clear();
        houses.add(new House("主卧", R.mipmap.woshi_1, SmartHomeConfig.RoomNum.FIRST_BEDROOM));
        houses.add(new House("客厅",R.mipmap.keting,SmartHomeConfig.RoomNum.LIVING_ROOM));
        return houses;
    }

    /**
     * 获取现有的房间名称
     *
     * @param deviceList
     * @return
     */
    public static List<House> getHouses(List<SmarthomeDevice> deviceList) {
        List<House> houses = MainApplication.getHouses();
        houses.clear();
        // The two default rooms always come first, even when no device belongs to them.
        houses.add(new House("主卧", R.mipmap.woshi_1, SmartHomeConfig.RoomNum.FIRST_BEDROOM));
        houses.add(new House("客厅",R.mipmap.keting,SmartHomeConfig.RoomNum.LIVING_ROOM));
        House newHouse = null;
        for (SmarthomeDevice device : deviceList) {
            // Devices whose deviceUuid differs from the current member UUID are skipped.
            if (!device.getDeviceUuid().equals(MainApplication.getCurrentMemberUuid())) {
                continue;
            }
            boolean hasHouse = false;
            // The scan also covers rooms added earlier in this loop, so a second device in the
            // same new room joins that room instead of creating another.
            for (int i = 0; i < houses.size(); i++) {
                // A device is added to every room with a matching name, not just to the first one.
                if (houses.get(i).getName().equals(device.getRoom())) {
                    hasHouse = true;
                    houses.get(i).getSmarthomeDeviceList().add(device);
                }
            }
            if (!hasHouse) {
                // The icon and room number for a new room are looked up from its name in
                // SmartHomeConfig.
                newHouse = new House(device.getRoom(), SmartHomeConfig.getRoomResId(device.getRoom()), SmartHomeConfig.getRoomNum(device.getRoom()));
                newHouse.getSmarthomeDeviceList().add(device);
                houses.add(newHouse);
            }
        }
        return houses;
    }

    /**
     * 获取默认的情景模式
     * @return
     */
    public static List<GenreMode> getGenreModesDefault(){
        // Replaces the contents of the shared mode list with five fixed modes, each with running
        // state 0.
        List<GenreMode> genreModes = MainApplication.getGenreModes();
        genreModes.clear();
        genreModes.add(new GenreMode("回家模式", R.mipmap.huijia, SmartHomeConfig.GENREModeNum.AT_HOME, 0));
        genreModes.add(new GenreMode("离家模式", R.mipmap.lijia, SmartHomeConfig.GENREModeNum.OUT_HOME, 0));
        genreModes.add(new GenreMode("会议模式", R.mipmap.huiyi, SmartHomeConfig.GENREModeNum.MEETING, 0));
        genreModes.add(new GenreMode("娱乐模式", R.mipmap.yule, SmartHomeConfig.GENREModeNum.PLAY, 0));
        genreModes.add(new GenreMode("睡眠模式", R.mipmap.shuimian, SmartHomeConfig.GENREModeNum.SLEEPING, 0));

        return genreModes;

    }

    /**
     * 获取现有的情景模式
     *
     * @param data
     * @return
     */
    public static List<GenreMode> getGenreModes(ArrayList<SmarthomeGenreModeResponse.data> data) {
        // Like getHouses, this clears and refills the MainApplication list in place.
        List<GenreMode> genreModes = MainApplication.getGenreModes();
        genreModes.clear();
        GenreMode newMode = null;
        // Each response item yields exactly one mode, and the mode is kept even when none of its
        // devices match the current member.
        for (SmarthomeGenreModeResponse.data item : data) {
            newMode = new GenreMode(item.getPatternName(), SmartHomeConfig.getGenreResId(item.getPatternName()), SmartHomeConfig.getGenreNum(item.getPatternName()), item.getRunningState());
            newMode.setId(item.getId());
            genreModes.add(newMode);
            // Only the current member's devices are attached to the mode.
            for (SmarthomeDevice device : item.getPatternDeviceList()) {
                if (!device.getDeviceUuid().equals(MainApplication.getCurrentMemberUuid())) {
                    continue;
                }
                newMode.getSmarthomeDeviceList().add(device);
            }

        }
        return genreModes;
    }


    public static boolean isOpen(String stringValue){
        try {
            JSONObject jsonObject=new JSONObject(stringValue);
            // Returns the isOpen flag, so {"isOpen":true} gives true; a malformed string or a
            // missing or non-boolean isOpen key throws JSONException, and the method then returns
            // false.
            return jsonObject.getBoolean("isOpen");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Parses the same way as isOpen and reads the shape written by
     * buildUpdateGenreModeDeviceControl.
     */
    public static boolean isControlOpen(String stringValue) {
        try {
            JSONObject jsonObject = new JSONObject(stringValue);
            return jsonObject.getBoolean("isOpen");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String isControlACOpen(String stringValue){
        // This fallback label is returned when parsing fails, including when isOpen is true but
        // the model key is missing.
        String mode="自动";
        try {
            JSONObject jsonObject=new JSONObject(stringValue);
            if(jsonObject.getBoolean("isOpen")){
                // When the AC is on, the label comes from SmartHomeConfig.AC.getModeCtrl for the
                // stored model, which is the value written by buildUpdateGenreModeACControl.
                return SmartHomeConfig.AC.getModeCtrl(jsonObject.getString("model"));
            }else{
                // A closed AC reports the off label whatever its model is.
                mode="关";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mode;
    }

    //***************************************************************************************************
    /***构建各种Json串**Device的各种状态的获取****/
    //***************************************************************************************************
    public static String buildSwitchOnJson(SmarthomeDevice device){
        // Switch commands use state switch with the value open or close.
        return buildControlJson(device,UseType.SWITCH,"switch","open");
    }
    public static String buildSwitchOffJson(SmarthomeDevice device){
        return buildControlJson(device,UseType.SWITCH,"switch","close");
    }
    public static String buildAcOffJson(SmarthomeDevice device){
        return buildControlJson(device,UseType.AIRCONDITION,"state","close");
    }
    public static String buildAcOnJson(SmarthomeDevice device){
        return buildControlJson(device,UseType.AIRCONDITION,"state","open");
    }
    public static String buildAcTempAddJson(SmarthomeDevice device, ACStatus acStatus){
        // The new temperature is computed from acStatus without changing it; the add step stops at
        // 30, so 29 sends 30 and 30 sends 30 again.
        int temp=acStatus.getTemp();
        if(temp<30){
            temp++;
        }
        return buildControlJson(device,UseType.AIRCONDITION,"temp",""+temp);
    }
    public static String buildAcTempReduceJson(SmarthomeDevice device, ACStatus acStatus){
        int temp=acStatus.getTemp();
        // The reduce step stops at 16, so 17 sends 16 and 16 sends 16 again.
        if(temp>16){
            temp--;
        }
        return buildControlJson(device,UseType.AIRCONDITION,"temp",""+temp);

    }
    public static String buildAcSpeedJson(SmarthomeDevice device, ACStatus acStatus){
        // speed must be non-null, since a switch on a null String throws; a value outside s0 to s3
        // is sent unchanged.
        String speed=acStatus.getSpeed();
        // 风速依次循环切换
        switch (speed){
            case "s0":
                speed="s1";
                break;
            case "s1":
                speed="s2";
                break;
            case "s2":
                speed="s3";
                break;
            case "s3":
                speed="s0";
                break;
        }
        return buildControlJson(device,UseType.AIRCONDITION,"speed",speed);
    }
    public static String buildAcModeJson(SmarthomeDevice device, ACStatus acStatus){
        // As with speed, model must be non-null; auto goes to refri, refri to heat and heat back
        // to auto, and any other value is sent unchanged.
        String model=acStatus.getModel();
        LogUtil.e("JSON mode ",model);
        // 模式依次循环切换
        switch (model){
            case "auto":
                model="refri";
                break;
            case "refri":
                model="heat";
                break;
            case "heat":
                model="auto";
                break;
        }
        return buildControlJson(device,UseType.AIRCONDITION,"model",model);
    }

    //============================================================================
    /***TV盒子控制协议****/
    //============================================================================
    public static String buildTVPower(SmarthomeDevice device){
        // Every TV command except buildTVNum uses state tvControl, with the key action as the
        // value.
        return buildControlJson(device,UseType.TV_BOX,"tvControl","tvSwitch");
    }
    public static String buildTVMute(SmarthomeDevice device){
        return buildControlJson(device,UseType.TV_BOX,"tvControl","tvVolMute");
    }
    public static String buildTVChUp(SmarthomeDevice device){
        return buildControlJson(device,UseType.TV_BOX,"tvControl","tvChAdd");
    }
    public static String buildTVChDown(SmarthomeDevice device){
        return buildControlJson(device,UseType.TV_BOX,"tvControl","tvChReduce");
    }
    public static String buildTVVolUp(SmarthomeDevice device){
        return buildControlJson(device,UseType.TV_BOX,"tvControl","tvVolAdd");
    }
    public static String buildTVVolDown(SmarthomeDevice device){
        return buildControlJson(device,UseType.TV_BOX,"tvControl","tvVolReduce");
    }
    public static String buildTVBack(SmarthomeDevice device){
        return buildControlJson(device,UseType.TV_BOX,"tvControl","tvChBack");
    }
    public static String buildTVNum(SmarthomeDevice device,String num){
        // Here the state itself is tvChNum, and the channel number text is the value.
        return buildControlJson(device,UseType.TV_BOX,"tvChNum",num);
    }
    //============================================================================
    /***情景模式开启控制协议****/
    //============================================================================
    public static String buildOpenGenreMode(String modeValue){
        JSONObject jsonObject=new JSONObject();
        try {
            // A scene-mode command carries empty strings for the four device address fields, and
            // modeValue goes in stringValue.
            jsonObject.put("addrid","");
            jsonObject.put("typeNumber","");
            jsonObject.put("brandNumber","");
            jsonObject.put("switchNumber","");
            jsonObject.put("useType",UseType.GENRE_MODE);
            jsonObject.put("state","mode");
            jsonObject.put("stringValue",modeValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.e("JSON ",jsonObject.toString());
        return jsonObject.toString();
    }
    //============================================================================
    /***情景模式Edit下的控制协议****/
    //============================================================================
    private static String buildControlJson(SmarthomeDevice device,int useType,String state,String stringValue){
        // Every device command has this seven-key shape; org.json drops a key whose value is null,
        // so a device with a null field sends fewer keys.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("addrid",device.getAddrid());
            jsonObject.put("typeNumber",device.getTypeNumber());
            jsonObject.put("brandNumber",device.getBrandNumber());
            jsonObject.put("switchNumber",device.getSwitchNumber());
            jsonObject.put("useType",useType);
            jsonObject.put("state",state);
            jsonObject.put("stringValue",stringValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each built command is logged at error level through LogUtil.
        LogUtil.e("JSON ",jsonObject.toString());
        return jsonObject.toString();
    }
    public static String buildUpdateGenreModeDeviceControl(boolean isOpen){
        JSONObject jsonObject=new JSONObject();
        try {
            // Produces the shape that isOpen and isControlOpen read back.
            jsonObject.put("isOpen",isOpen);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.e("JSON ",jsonObject.toString());
        return jsonObject.toString();
    }
    public static String buildUpdateGenreModeACControl(boolean isOpen,String acMode,String acSpeed,String acTemp){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("isOpen",isOpen);
            // The AC mode, speed and temperature are stored as given, with temp kept as a string.
            jsonObject.put("model",acMode);
            jsonObject.put("speed",acSpeed);
            jsonObject.put("temp",acTemp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.e("JSON ",jsonObject.toString());
        return jsonObject.toString();
    }
    //============================================================================
    /***BGMS 网络音频播放控制协议****/
    //============================================================================
    public static String buildBgmsPlay(){
        // Player commands carry no device fields: state is only_control, with start, pause, prev
        // or next as the value.
        return buildBgmsControlJson(UseType.BGMS_CONTROL,"only_control","start");
    }
    public static String buildBgmsPause(){
        return buildBgmsControlJson(UseType.BGMS_CONTROL,"only_control","pause");
    }
    public static String buildBgmsPrev(){
        return buildBgmsControlJson(UseType.BGMS_CONTROL,"only_control","prev");
    }
    public static String buildBgmsNext(){
        return buildBgmsControlJson(UseType.BGMS_CONTROL,"only_control","next");
    }
    public static String buildBgmsVolume(int volume){
        // Volume uses state volume with the number as text, so 35 gives stringValue "35".
        return buildBgmsControlJson(UseType.BGMS_CONTROL,"volume",String.valueOf(volume));
    }
    private static String buildBgmsControlJson(int useType,String state,String stringValue){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("useType",useType);
            jsonObject.put("state",state);
            jsonObject.put("stringValue",stringValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.e("JSON ",jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * 获取播放喜欢节目的控制对象
     */
    public static String buildBgmsPlayLikeMusic(LikeProgram likeProgram){
        return buildBgmsPlayLike(UseType.BGMS_PLAY_LIKE_MUSIC,likeProgram);
    }
    public static String buildBgmsPlayLikeXmly(LikeProgram likeProgram){
        return buildBgmsPlayLike(UseType.BGMS_PLAY_LIKE_XMLY,likeProgram);
    }
    private static String buildBgmsPlayLike(int useType,LikeProgram likeProgram){
        JSONObject jsonObject=new JSONObject();
        try {
            // Music favorites are identified by title and artist; any other useType is sent as the
            // album id plus the resource id under voiceId.
            if(useType==UseType.BGMS_PLAY_LIKE_MUSIC){
                jsonObject.put("title",likeProgram.getProgramName());
                jsonObject.put("artist",likeProgram.getArtist());
            }else{
                jsonObject.put("albumId",likeProgram.getAlbumId());
                jsonObject.put("voiceId",likeProgram.getResourceId());
            }
            jsonObject.put("useType",useType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.e("JSON ",jsonObject.toString());
        return jsonObject.toString();
    }



    //***************************************************************************************************
    /***JsonString转换成各种对象***/
    //***************************************************************************************************
    /**
     * 获取当前播放状态
     *
     * @param status
     * @return
     */
    public static PlayStatus getPlayStatus(ArrayList<PlayStatusResponse.data> status) {
        // Returns the parsed programInfo of the first entry for the current member that has one;
        // entries with null programInfo are passed over, and null is returned when no entry
        // qualifies.
        for (PlayStatusResponse.data data : status) {
            if (data.getDeviceUuid().equals(MainApplication.getCurrentMemberUuid())) {
                String json = data.getProgramInfo();
                if(json!=null) {
                    // Gson maps the programInfo JSON text onto PlayStatus fields by name.
                    return new Gson().fromJson(json, PlayStatus.class);
                }
            }
        }
        return null;
    }



    /**
     * 去除重复的报警信息
     * @param warnings
     */
    public static List<Warning> getWarnings(List<Warning> warnings){
        List<Warning> list=new ArrayList<>();
        boolean isDuplicate=false;
        // Keeps the first warning for each deviceUuid and createTime pair in input order, so A at
        // t1, A at t1, A at t2 gives A at t1, A at t2; the pairwise scan takes time quadratic in
        // the list size.
        for(Warning warning :warnings){
            for(Warning kept:list){
                if(kept.getDeviceUuid().equals(warning.getDeviceUuid())&&(kept.getCreateTime().equals(warning.getCreateTime()))){
                    isDuplicate=true;
                    break;
                }
            }
            if(!isDuplicate){
                list.add(warning);
            }
            // The flag is reset for the next warning; without this, one duplicate would drop every
            // later warning.
            isDuplicate=false;
        }
        LogUtil.e("JSON ","getWarnings "+new Gson().toJson(list));
        return list;
    }
    /**
     * 判断报警信息的类型
     *
     * @param stringValue
     * @return
     */
    private static int getWarningType(String stringValue){
        // Returns -1 when the string is not JSON or has no integer deviceType.
        int warningType=-1;
        JSONObject jsonObject= null;
        try {
            jsonObject = new JSONObject(stringValue);
            warningType = jsonObject.getInt("deviceType");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return warningType;
    }
    public static String getWarningName(String stringValue){
        // This fallback label is returned when the string is not JSON or lacks deviceName.
        String name="未知来源的信息";
        JSONObject jsonObject= null;
        try {
            jsonObject = new JSONObject(stringValue);
            name = jsonObject.getString("deviceName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return name;
    }
}
