package com.solnodor.bgms_phone.network;

import com.solnodor.bgms_phone.Harness;
import com.solnodor.bgms_phone.presenter.login.LoginPresenter;
import com.solnodor.bgms_phone.presenter.login.RegisterPresenter;
import com.solnodor.bgms_phone.ui.views.ILoginView;
import com.solnodor.bgms_phone.ui.views.IRegisterView;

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
public class AccountNetworkTest {

    @Rule
    public Harness harness = new Harness();

    private final List<String> calls = new ArrayList<>();

    private String login(String name, String password) {
        calls.clear();
        new LoginPresenter(record(ILoginView.class, calls)).login(name, password);
        return waitForCall(calls, "onLogin");
    }

    @Test
    public void loginAnswersWrongPasswordOrTheAccountWithItsGroup() {
        assertTrue(login("13800000000", "000000").contains("\"status\":1002"));
        String ok = login("13800000000", "123456");
        assertTrue(ok, ok.contains("\"status\":0") && ok.contains("\"groupUuid\":\"A1B2C3\""));
        assertTrue(ok.contains(harness.server.account("13800000000").accountUuid));
        assertTrue(login("13900000000", "654321").contains("\"status\":0"));
    }

    @Test
    public void registerSendsACodeOnlyForANewNumberAndNeedsThatCode() {
        RegisterPresenter presenter = new RegisterPresenter(record(IRegisterView.class, calls));
        presenter.hasExist("13800000000");
        waitForCall(calls, "onUserExisted");

        calls.clear();
        presenter.hasExist("13700000000");
        String code = waitForCall(calls, "onVerifyCodeSend:").substring("onVerifyCodeSend:".length());
        assertEquals(harness.server.state.codes.get("13700000000"), code);

        calls.clear();
        presenter.register("13700000000", "abcdef", "000000".equals(code) ? "111111" : "000000");
        waitForCall(calls, "onRegisterError");
        calls.clear();
        presenter.register("13700000000", "abcdef", code);
        waitForCall(calls, "onRegisterSuccess:");
        assertTrue(login("13700000000", "abcdef").contains("\"status\":0"));
    }

    @Test
    public void resetOfAnUnknownNumberRegistersIt() {
        RegisterPresenter presenter = new RegisterPresenter(record(IRegisterView.class, calls));
        presenter.sendFindPasswordVerifyCode("13800000000");
        String code = waitForCall(calls, "onVerifyCodeSend:").substring("onVerifyCodeSend:".length());
        calls.clear();
        presenter.update("13800000000", "newpass", code);
        waitForCall(calls, "onUpdatePasswordSuccess");
        assertTrue(login("13800000000", "newpass").contains("\"status\":0"));

        calls.clear();
        presenter.sendFindPasswordVerifyCode("13600000000");
        code = waitForCall(calls, "onVerifyCodeSend:").substring("onVerifyCodeSend:".length());
        calls.clear();
        presenter.update("13600000000", "secret1", code);
        waitForCall(calls, "onRegisterSuccess:");
        assertTrue(login("13600000000", "secret1").contains("\"status\":0"));
    }

    @Test
    public void aServerThatIsDownGivesTheErrorCallbacks() {
        harness.server.stop();
        login("13800000000", "123456");
        assertEquals("onLoginError", calls.get(calls.size() - 1));
        calls.clear();
        new RegisterPresenter(record(IRegisterView.class, calls)).hasExist("13700000000");
        waitForCall(calls, "onRegisterError");
    }
}
