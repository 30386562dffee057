package com.solnodor.bgms_phone.network;

import com.solnodor.bgms_phone.Harness;
import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.network.api.LoginService;
import com.solnodor.bgms_phone.presenter.main.DevicePresenter;
import com.solnodor.bgms_phone.ui.views.IDeviceView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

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
}
