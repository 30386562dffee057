/*
 * Runs the login, registration-check and group presenters against a server that has been stopped,
 * each with a recording proxy as its view. It expects each one to deliver its error callback,
 * which it waits for by running the main looper.
 */
package com.solnodor.bgms_phone.network;

import com.solnodor.bgms_phone.Harness;
import com.solnodor.bgms_phone.presenter.login.GroupPresenter;
import com.solnodor.bgms_phone.presenter.login.LoginPresenter;
import com.solnodor.bgms_phone.presenter.login.RegisterPresenter;
import com.solnodor.bgms_phone.ui.views.IGroupView;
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

@RunWith(RobolectricTestRunner.class)
public class AccountNetworkTest {

    @Rule
    public Harness harness = new Harness();

    private final List<String> calls = new ArrayList<>();

    @Test
    public void aServerThatIsDownGivesTheErrorCallbacks() {
        // The server is stopped before any request is made, so each presenter below meets a server
        // that is down.
        harness.server.stop();
        new LoginPresenter(record(ILoginView.class, calls)).login("13800000000", "123456");
        // waitForCall returns on the first call that starts with onLogin. The assert then requires
        // the last recorded call to be exactly onLoginError, with no arguments.
        waitForCall(calls, "onLogin");
        assertEquals("onLoginError", calls.get(calls.size() - 1));
        // Clearing the list keeps the later waits from matching the login calls.
        calls.clear();
        new RegisterPresenter(record(IRegisterView.class, calls)).hasExist("13700000000");
        waitForCall(calls, "onRegisterError");
        new GroupPresenter(record(IGroupView.class, calls)).getMembers("A1B2C3");
        // The group member fetch is expected to report through onJoinError.
        waitForCall(calls, "onJoinError");
    }
}
