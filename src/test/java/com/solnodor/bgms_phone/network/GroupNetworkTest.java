package com.solnodor.bgms_phone.network;

import com.solnodor.bgms_phone.Harness;
import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.model.bean.GroupInfo;
import com.solnodor.bgms_phone.presenter.login.GroupPresenter;
import com.solnodor.bgms_phone.presenter.login.SetNickPresenter;
import com.solnodor.bgms_phone.ui.views.ICommonView;
import com.solnodor.bgms_phone.ui.views.IGroupView;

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
public class GroupNetworkTest {

    @Rule
    public Harness harness = new Harness();

    private final List<String> calls = new ArrayList<>();

    @Test
    public void joinByCodeListsTheSpeakersAndLeaveTwiceStillSucceeds() {
        String account = harness.server.account("13900000000").accountUuid;
        MainApplication.setAccountUuid(account);
        GroupPresenter presenter = new GroupPresenter(record(IGroupView.class, calls));
        presenter.join(account, "ZZZZZZ");
        assertTrue(waitForCall(calls, "onJoinCompleted").contains("\"status\":1002"));

        calls.clear();
        presenter.join(account, "A1B2C3");
        assertTrue(waitForCall(calls, "onJoinCompleted").contains("\"groupName\":\"我的家\""));
        MainApplication.setGroupInfo(new GroupInfo("A1B2C3", "我的家"));
        presenter.getMembers("A1B2C3");
        waitForCall(calls, "onGetMembersCompleted");
        assertEquals(2, MainApplication.getMembers().size());
        assertEquals("bgms-1", MainApplication.getCurrentMemberUuid());

        calls.clear();
        presenter.exit();
        assertEquals("onExitGroup:true", waitForCall(calls, "onExitGroup"));
        calls.clear();
        presenter.exit();
        assertEquals("onExitGroup:true", waitForCall(calls, "onExitGroup"));
        harness.server.stop();
        calls.clear();
        presenter.getMembers("A1B2C3");
        waitForCall(calls, "onJoinError");
    }

    @Test
    public void nicknameIsStoredForTheAccountInTheGroup() {
        String account = harness.server.account("13800000000").accountUuid;
        MainApplication.setAccountUuid(account);
        MainApplication.setGroupInfo(new GroupInfo("A1B2C3", "我的家"));
        new SetNickPresenter(record(ICommonView.class, calls)).updateNick("妈妈");
        waitForCall(calls, "onCommonSuccess");
        for (controlcenter.ControlCenterServer.Member member : harness.server.group("A1B2C3").members) {
            if (member.relevanceUuid.equals(account)) {
                assertEquals("妈妈", member.nickname);
            }
        }
    }
}
