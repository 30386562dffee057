package com.solnodor.bgms_phone.network;

import com.google.gson.Gson;
import com.solnodor.bgms_phone.Harness;
import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.model.bean.SmarthomeDevice;
import com.solnodor.bgms_phone.network.api.LoginService;
import com.solnodor.bgms_phone.presenter.main.DevicePresenter;
import com.solnodor.bgms_phone.presenter.smarthome.SmartHomePresenter;
import com.solnodor.bgms_phone.presenter.smarthome.SmarthomeControlPresenter;
import com.solnodor.bgms_phone.presenter.smarthome.SmarthomeGenreControlPresenter;
import com.solnodor.bgms_phone.ui.views.ICommonView;
import com.solnodor.bgms_phone.ui.views.IDeviceView;
import com.solnodor.bgms_phone.ui.views.IGenreCtrlView;
import com.solnodor.bgms_phone.ui.views.ISmartHomeView;
import com.solnodor.bgms_phone.utils.JsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import controlcenter.ControlCenterServer;

import static com.solnodor.bgms_phone.Harness.record;
import static com.solnodor.bgms_phone.Harness.waitForCall;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PollTest {

    @Rule
    public Harness harness = new Harness();

    private final List<String> calls = new ArrayList<>();
    private DevicePresenter poll;

    @Before
    public void logInAndPoll() {
        harness.signIn();
        poll = new DevicePresenter(record(IDeviceView.class, calls));
        poll.start();
    }

    @After
    public void stopPolling() {
        poll.stop();
    }

    @Test
    public void speakerChangesComeBackThroughTheFlags() {
        harness.server.speakerOnline("bgms-2", true);
        waitForCall(calls, "onDeviceOnlineChanged");
        assertTrue(MainApplication.getMembers().get(1).online());

        harness.server.memberRenamed("A1B2C3", "bgms-1", "大厅音箱");
        waitForCall(calls, "onDeviceUpdate");
        assertEquals("大厅音箱", MainApplication.getMembers().get(0).getName());

        harness.server.memberJoins("A1B2C3", 2, "bgms-3", "书房音箱");
        waitForCall(calls, "onDeviceJoin");
        assertEquals(3, MainApplication.getMembers().size());

        harness.server.memberLeaves("A1B2C3", "bgms-1");
        waitForCall(calls, "onDeviceExit");
        assertEquals("bgms-2", MainApplication.getCurrentMemberUuid());

        harness.server.warning("bgms-2", "烟感");
        waitForCall(calls, "onDeviceWarningsChanged");
    }

    @Test
    public void aLoginOnAnotherPhoneForcesThisOneOffline() {
        NetManager.getInstance().create(LoginService.class).login("13800000000", "123456", "other-phone", "Pixel 9").toBlocking().first();
        String offline = waitForCall(calls, "onAccountForceOnline:");
        assertTrue(offline, offline.startsWith("onAccountForceOnline:Pixel 9,"));
    }

    private SmarthomeDevice device(String addrid, String switchNumber) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(harness.server.device("bgms-1", addrid, switchNumber)), SmarthomeDevice.class);
    }

    @Test
    public void roomsOfTheCurrentSpeakerAndACommandConfirmedByItsPush() {
        new SmartHomePresenter(record(ISmartHomeView.class, calls)).getSmartDeviceList();
        String houses = waitForCall(calls, "onGetSmarthomeHouseList:");
        assertTrue(houses, houses.contains("\"name\":\"书房\"") && !houses.contains("床头灯"));

        new SmarthomeControlPresenter(record(ICommonView.class, calls)).controlSmarthome(JsonUtil.buildSwitchOnJson(device("0101", "1")));
        waitForCall(calls, "onCommonSuccess");
        String push = waitForCall(calls, "onDeviceSmartSwitchStateChanged:");
        assertTrue(push, push.contains("\"addrid\":\"0101\"") && push.contains("isOpen\\\":true"));
        assertTrue(JsonUtil.isOpen(harness.server.device("bgms-1", "0101", "1").statusInfo));
    }

    @Test
    public void sceneEditsRaiseThePatternFlagAndAnUnknownSceneFails() {
        SmarthomeGenreControlPresenter genre = new SmarthomeGenreControlPresenter(record(IGenreCtrlView.class, calls));
        genre.insertOrUpdateGenreModeDevice("睡眠模式", 5, "bgms-1", "0301", "1", "台灯", JsonUtil.buildUpdateGenreModeDeviceControl(false));
        waitForCall(calls, "onInsertOrUpdateSuccess");
        waitForCall(calls, "onDeviceSmartGenreChanged");
        List<ControlCenterServer.Device> sleep = harness.server.state.scenes.get(4).patternDeviceList;
        assertEquals("台灯", sleep.get(0).alias);

        calls.clear();
        genre.deleteSmarthomeGenreModeDevice(5, "0301", "1");
        waitForCall(calls, "onDeleteSuccess");
        waitForCall(calls, "onDeviceSmartGenreChanged");
        assertTrue(sleep.isEmpty());

        calls.clear();
        genre.openSmarthomeGenreMode(JsonUtil.buildOpenGenreMode("回家模式"));
        waitForCall(calls, "onExecSuccess");
        assertTrue(waitForCall(calls, "onDeviceSmartSwitchStateChanged:").contains("\"addrid\":\"0201\""));
        calls.clear();
        genre.deleteSmarthomeGenreModeDevice(99, "0301", "1");
        waitForCall(calls, "onError");
    }
}
