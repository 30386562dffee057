/*
 * Robolectric tests of JsonUtil. They check that the control-command JSON it builds carries the
 * expected fields: air-conditioner steps, scene, volume and TV commands. They also check how it
 * turns server responses into speakers, rooms, the current play status and warnings. Fixtures are
 * written with single quotes and read through Gson by the json helper. Commands are checked with
 * org.json. Two tests set the member list in MainApplication first.
 */
package com.solnodor.bgms_phone.utils;

import com.google.gson.Gson;
import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.model.bean.ACStatus;
import com.solnodor.bgms_phone.model.bean.House;
import com.solnodor.bgms_phone.model.bean.Member;
import com.solnodor.bgms_phone.model.bean.PlayStatus;
import com.solnodor.bgms_phone.model.bean.SmarthomeDevice;
import com.solnodor.bgms_phone.model.bean.Warning;
import com.solnodor.bgms_phone.model.response.GetMembersResponse;
import com.solnodor.bgms_phone.model.response.PlayStatusResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

    /**
     * One Gson instance serves every fixture; it is used only to read JSON into beans.
     */
    private static final Gson GSON = new Gson();

    /**
     * Each single quote becomes a double quote, so fixture values cannot contain an apostrophe. A
     * Java "\\'" becomes \" in the JSON, an escaped quote inside a string, which is how
     * programInfo and control hold JSON text of their own.
     */
    private static <T> T json(String json, Class<T> cls) {
        return GSON.fromJson(json.replace('\'', '"'), cls);
    }

    /**
     * Shared air-conditioner device; its addrid "a9" is expected to reappear in the commands built
     * from it.
     */
    private static final SmarthomeDevice AC = json("{'deviceUuid':'bgms-1','addrid':'a9','switchNumber':'1','typeNumber':'3','brandNumber':'7','alias':'空调','room':'客厅'}", SmarthomeDevice.class);

    /**
     * getString throws when the key is absent, so a missing field fails the test rather than
     * comparing null.
     */
    private static String state(String controlJson, String key) throws Exception {
        return new JSONObject(controlJson).getString(key);
    }

    @Test
    public void acCommandsStayInRangeAndCycle() throws Exception {
        // top sits at the upper end of every setting, bottom at the lower end; bottom's temp is a
        // quoted string, so both number forms must be read.
        ACStatus top = json("{'isOpen':true,'model':'heat','temp':30,'speed':'s3'}", ACStatus.class);
        ACStatus bottom = json("{'isOpen':true,'model':'auto','temp':'16','speed':'s0'}", ACStatus.class);
        // Adding at 30 and reducing at 16 leave the value unchanged, so these act as the limits;
        // reducing 30 gives 29.
        assertEquals("30", state(JsonUtil.buildAcTempAddJson(AC, top), "stringValue"));
        assertEquals("16", state(JsonUtil.buildAcTempReduceJson(AC, bottom), "stringValue"));
        assertEquals("29", state(JsonUtil.buildAcTempReduceJson(AC, top), "stringValue"));
        // Speed wraps from s3 back to s0. Mode steps heat to auto and auto to refri.
        assertEquals("s0", state(JsonUtil.buildAcSpeedJson(AC, top), "stringValue"));
        assertEquals("auto", state(JsonUtil.buildAcModeJson(AC, top), "stringValue"));
        assertEquals("refri", state(JsonUtil.buildAcModeJson(AC, bottom), "stringValue"));
        // Switching on needs no status: useType 3, state "state" and stringValue "open".
        JSONObject json = new JSONObject(JsonUtil.buildAcOnJson(AC));
        assertEquals("a9", json.getString("addrid"));
        assertEquals(3, json.getInt("useType"));
        assertEquals("state", json.getString("state"));
        assertEquals("open", json.getString("stringValue"));
    }

    @Test
    public void sceneAndPlayerCommands() throws Exception {
        // A scene command carries the scene name in stringValue, useType 4 and an empty addrid.
        JSONObject mode = new JSONObject(JsonUtil.buildOpenGenreMode("回家模式"));
        assertEquals(4, mode.getInt("useType"));
        assertEquals("回家模式", mode.getString("stringValue"));
        assertEquals("", mode.getString("addrid"));
        // Volume is sent as the string "9" under useType 11, not as a number.
        JSONObject volume = new JSONObject(JsonUtil.buildBgmsVolume(9));
        assertEquals(11, volume.getInt("useType"));
        assertEquals("volume", volume.getString("state"));
        assertEquals("9", volume.getString("stringValue"));
        assertEquals("tvChNum", state(JsonUtil.buildTVNum(AC, "123"), "state"));
        // The scene AC control is read back as ACStatus; its temp, passed in as "28", reads as 28.
        String ac = JsonUtil.buildUpdateGenreModeACControl(true, "heat", "s2", "28");
        assertEquals(28, json(ac, ACStatus.class).getTemp());
        // isControlACOpen gives a label: the mode name when on, 关 when off, and 自动 for text that
        // is not JSON instead of throwing.
        assertEquals("制热", JsonUtil.isControlACOpen(ac));
        assertEquals("关", JsonUtil.isControlACOpen(JsonUtil.buildUpdateGenreModeDeviceControl(false)));
        assertEquals("自动", JsonUtil.isControlACOpen("not json"));
        assertTrue(JsonUtil.isOpen(JsonUtil.buildUpdateGenreModeDeviceControl(true)));
        // An object without the open field counts as closed.
        assertFalse(JsonUtil.isOpen("{}"));
    }

    @Test
    public void membersKeepOnlySpeakers() {
        // Only the relevanceType 2 entry (a speaker) is kept; its uuid comes from relevanceUuid
        // and online 1 reads as true.
        GetMembersResponse response = json("{'status':0,'data':[{'relevanceType':1,'relevanceUuid':'acc','nickname':'爸爸','online':1},"
                + "{'relevanceType':2,'relevanceUuid':'bgms-1','nickname':'客厅音箱','online':1}]}", GetMembersResponse.class);
        List<Member> members = JsonUtil.getMembers(response);
        assertEquals(1, members.size());
        assertEquals("bgms-1", members.get(0).getUuid());
        assertTrue(members.get(0).online());
        // With no speaker in the data the result is null, not an empty list.
        assertNull(JsonUtil.getMembers(json("{'status':0,'data':[{'relevanceType':1,'relevanceUuid':'acc'}]}", GetMembersResponse.class)));
    }

    @Test
    public void housesGroupTheCurrentSpeakersDevicesByRoom() {
        // Only bgms-1 is a known member, so the 厨房 device of bgms-2 belongs to none of the
        // speakers listed.
        MainApplication.setMembers(Arrays.asList(new Member("bgms-1", "客厅音箱", 1)));
        List<SmarthomeDevice> devices = Arrays.asList(
                json("{'deviceUuid':'bgms-1','alias':'台灯','room':'书房'}", SmarthomeDevice.class),
                json("{'deviceUuid':'bgms-1','alias':'大灯','room':'客厅'}", SmarthomeDevice.class),
                json("{'deviceUuid':'bgms-2','alias':'窗帘','room':'厨房'}", SmarthomeDevice.class));
        // Expect three rooms in a fixed order: 主卧 first even with no devices, then the room
        // holding 大灯, then 书房.
        List<House> houses = JsonUtil.getHouses(devices);
        assertEquals(3, houses.size());
        assertEquals("主卧", houses.get(0).getName());
        assertEquals(0, houses.get(0).getSmarthomeDeviceList().size());
        assertEquals("大灯", houses.get(1).getSmarthomeDeviceList().get(0).getAlias());
        assertEquals("书房", houses.get(2).getName());
        assertEquals(5, houses.get(2).getNum());
    }

    @Test
    public void playStatusOfTheCurrentSpeakerAndWarningsWithoutRepeats() {
        MainApplication.setMembers(Arrays.asList(new Member("bgms-1", "客厅音箱", 1), new Member("bgms-2", "卧室音箱", 1)));
        MainApplication.setCurrentMemberUuid("bgms-2");
        // Two entries of the current speaker bgms-2, one with a null programInfo; the answer must
        // come from the one holding B, not from bgms-1's A.
        PlayStatusResponse response = json("{'status':0,'data':[{'deviceUuid':'bgms-1','programInfo':'{\\'playTitle\\':\\'A\\'}'},"
                + "{'deviceUuid':'bgms-2','programInfo':null},{'deviceUuid':'bgms-2','programInfo':'{\\'playTitle\\':\\'B\\',\\'volume\\':5}'}]}", PlayStatusResponse.class);
        PlayStatus status = JsonUtil.getPlayStatus(response.getData());
        assertEquals("B", status.getPlayTitle());
        assertEquals(5, status.getVolume());

        // The first two warnings share device and createTime; the third is five seconds later.
        Warning[] warnings = json("[{'deviceUuid':'bgms-1','createTime':'2026-01-01 10:00:00','control':'{\\'deviceName\\':\\'烟感\\'}'},"
                + "{'deviceUuid':'bgms-1','createTime':'2026-01-01 10:00:00','control':'{}'},{'deviceUuid':'bgms-1','createTime':'2026-01-01 10:00:05','control':'{}'}]", Warning[].class);
        List<Warning> list = JsonUtil.getWarnings(Arrays.asList(warnings));
        // Of the two with equal time the first is kept, so the survivor still names 烟感.
        assertEquals(2, list.size());
        assertEquals("烟感", JsonUtil.getWarningName(list.get(0).getControl()));
        // A control without deviceName falls back to 未知来源的信息.
        assertEquals("未知来源的信息", JsonUtil.getWarningName(list.get(1).getControl()));
    }
}
