/*
 * Drives the account flows end to end under Robolectric: log in, register with an SMS code, reset
 * a forgotten password, a login on another device, log out, and leaving the app with back. The
 * Harness rule launches MainActivity against its ControlCenterServer. The tests tap and type
 * through the shown views, then check the screen, field errors, toasts and dialogs, the server's
 * account state and what MainApplication holds. The private helpers chain the shared steps:
 * askCode goes from a login link to the code screen and reads the code from the server's state,
 * typeCode fills it in, and resetPassword runs the whole forgot-password path.
 */
package com.solnodor.bgms_phone.ui;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solnodor.bgms_phone.Harness;
import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.model.response.LoginResponse;
import com.solnodor.bgms_phone.network.NetManager;
import com.solnodor.bgms_phone.network.api.LoginService;
import com.solnodor.bgms_phone.ui.activitys.MainActivity;
import com.solnodor.bgms_phone.ui.fragments.login.LoginFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import controlcenter.ControlCenterServer;

import static com.solnodor.bgms_phone.Harness.click;
import static com.solnodor.bgms_phone.Harness.dialog;
import static com.solnodor.bgms_phone.Harness.screen;
import static com.solnodor.bgms_phone.Harness.texts;
import static com.solnodor.bgms_phone.Harness.toast;
import static com.solnodor.bgms_phone.Harness.type;
import static com.solnodor.bgms_phone.Harness.view;
import static com.solnodor.bgms_phone.Harness.waitFor;
import static com.solnodor.bgms_phone.Harness.waitForScreen;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, from the launcher through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Each test gets its own Harness, and reaches the server through harness.server.
     */
    @Rule
    public Harness harness = new Harness();

    /**
     * Returns a field's error as a plain string, or null when the field shows none, so it can be
     * compared with assertEquals.
     */
    private static String error(int id) {
        CharSequence error = ((TextView) view(id)).getError();
        return error == null ? null : error.toString();
    }

    /** From the login screen's link to the code screen; returns the code the server sent. */
    private String askCode(int link, String phone) {
        click(link);
        type(R.id.et_username, phone);
        click(R.id.tv_get_verification_cdoe);
        waitForScreen("InputVerifyFragment");
        // The code comes from the server's record for this phone, not from the screen; the map
        // lookup gives null if the server stored none.
        return harness.server.state.codes.get(phone);
    }

    /** Fills the six boxes, as typing does. */
    private static void typeCode(String code) {
        ((TextView) ((ViewGroup) view(R.id.verificationcodeview)).getChildAt(0)).setText(code);
        // Setting the first child's text stands in for typing all six digits; runFor then gives
        // the view time to take the code and open the next screen.
        Harness.runFor(300);
    }

    /** Forgot password: the code, then the new password "abcdef" twice. */
    private void resetPassword(String phone) {
        harness.launch();
        typeCode(askCode(R.id.tv_forget_password, phone));
        type(R.id.et_password, "abcdef");
        type(R.id.et_password_again, "abcdef");
        click(R.id.tv_login);
    }

    /** Passwords and codes go in the request body, never in a URL. */
    private void assertNoPasswordOrCodeInAUrl() {
        // Holds the request list's lock while reading it, since the server side may be adding to
        // it from another thread.
        synchronized (harness.server.requests) {
            for (ControlCenterServer.Request request : harness.server.requests) {
                // Prefixing "&" makes the first parameter match too, and keeps names that only end
                // in password or code from matching: "password=1&x=2" becomes "&password=1&x=2"
                // and is caught, while "newpassword=1" is not.
                String query = "&" + request.query;
                assertFalse(request.path + "?" + request.query, query.contains("&password=") || query.contains("&code="));
            }
        }
    }

    @Test
    public void logInChecksTheFieldsAndTheServerAnswer() {
        harness.launch();
        // Each tap meets the next check in order: empty phone, malformed phone, empty password,
        // then a password outside 6 to 20 characters. Only after these pass does the app ask the
        // server.
        click(R.id.tv_login);
        assertEquals("手机号不能为空", error(R.id.et_username));
        type(R.id.et_username, "12345678901");
        click(R.id.tv_login);
        assertEquals("请输入正确的手机号", error(R.id.et_username));
        type(R.id.et_username, "13900000000");
        click(R.id.tv_login);
        assertEquals("密码不能为空", error(R.id.et_password));
        type(R.id.et_password, "12345");
        click(R.id.tv_login);
        assertEquals("请输入6-20位字符", error(R.id.et_password));
        type(R.id.et_password, "000000");
        click(R.id.tv_login);
        // The wrong-password error comes from the server's answer, so the test waits for it rather
        // than asserting at once.
        waitFor(() -> "用户名或密码错误".equals(error(R.id.et_password)));

        type(R.id.et_password, "654321");
        click(R.id.tv_login);
        waitForScreen("JoinGroupFragment");
        assertEquals(harness.server.account("13900000000").accountUuid, MainApplication.getmAccountUuid());
        assertEquals("13900000000", MainApplication.getUsername());
        // Covers every request this test sent, the failed login attempt included.
        assertNoPasswordOrCodeInAUrl();
    }

    @Test
    public void aSuccessfulLoginAnswerWithoutDataOpensTheJoinScreen() {
        // The login screen is on top after launch. It is handed a success answer with no data at
        // all, and must still move on to the join screen.
        harness.launch();
        ((LoginFragment) Harness.top()).onLoginCompleted(new Gson().fromJson("{\"status\":0}", LoginResponse.class));
        Harness.runFor(300);
        assertEquals("JoinGroupFragment", screen());
    }

    @Test
    public void registerWithTheSmsCodeLogsInToTheJoinScreen() {
        MainActivity main = harness.launch();
        click(R.id.tv_register);
        click(R.id.tv_get_verification_cdoe);
        assertEquals("手机号不能为空", error(R.id.et_username));
        type(R.id.et_username, "1380000000");
        click(R.id.tv_get_verification_cdoe);
        assertEquals("请输入正确的手机号", error(R.id.et_username));
        type(R.id.et_username, "13800000000");
        click(R.id.tv_get_verification_cdoe);
        // 13800000000 already has an account on the server, so asking for a code fails with a
        // field error.
        waitFor(() -> "该手机号已注册".equals(error(R.id.et_username)));
        click(R.id.tv_get_verification_cdoe);
        // A second tap right after is held back by the once-a-minute limit and shows the try-again
        // text.
        assertEquals(View.VISIBLE, view(R.id.tv_try_again).getVisibility());
        main.onBackPressed(); // a new page: the code may be asked for once a minute
        Harness.runFor(300);

        String code = askCode(R.id.tv_register, "13700000000");
        assertEquals("验证码已发送至 13700000000", ((TextView) view(R.id.tv_has_send)).getText().toString());
        // Picks a code that cannot be the real one: a code starting with 1 gets 000000, and any
        // other gets 111111.
        typeCode(code.startsWith("1") ? "000000" : "111111");
        assertEquals(View.VISIBLE, view(R.id.tv_error).getVisibility());
        // A wrong code shows the error and keeps the code screen.
        assertEquals("InputVerifyFragment", screen());
        typeCode(code);
        assertEquals("SetPasswordFragment", screen());
        // SetPassword's checks
        click(R.id.tv_login);
        // The set-password checks come in this order: empty first field, empty second field,
        // second field too short, then the two fields differing.
        assertEquals("密码不能为空", error(R.id.et_password));
        type(R.id.et_password, "abcdef");
        click(R.id.tv_login);
        assertEquals("密码不能为空", error(R.id.et_password_again));
        type(R.id.et_password_again, "abc");
        click(R.id.tv_login);
        assertEquals("请输入6-20位字符", error(R.id.et_password_again));
        type(R.id.et_password_again, "abcdeg");
        click(R.id.tv_login);
        assertEquals("两次输入的密码不一致", error(R.id.et_password_again));
        type(R.id.et_password_again, "abcdef");
        click(R.id.tv_login);
        waitForScreen("JoinGroupFragment");
        // The server stores the password the user chose.
        assertEquals("abcdef", harness.server.account("13700000000").password);
        assertEquals(harness.server.account("13700000000").accountUuid, MainApplication.getmAccountUuid());
        assertNoPasswordOrCodeInAUrl();
        // Back from the join screen after registering returns to the login screen.
        main.onBackPressed();
        Harness.runFor(300);
        assertEquals("LoginFragment", screen());
    }

    @Test
    public void resetAForgottenPasswordLogsInWithTheAccount() {
        // 13800000000 is an existing account that already has a group, so the reset ends on the
        // main screen and the Me tab shows the server's nickname for it.
        resetPassword("13800000000");
        waitForScreen("MainFragment");
        assertEquals("abcdef", harness.server.account("13800000000").password);
        assertEquals(harness.server.account("13800000000").accountUuid, MainApplication.getmAccountUuid());
        assertNoPasswordOrCodeInAUrl();
        click(R.id.rb_content_avater);
        assertEquals("爸爸", ((TextView) view(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void resetOnAnUnknownNumberRegistersIt() {
        // 13700000000 has no account, so the reset creates one and, with no group yet, ends on the
        // join screen.
        resetPassword("13700000000");
        waitForScreen("JoinGroupFragment");
        assertEquals("abcdef", harness.server.account("13700000000").password);
    }

    @Test
    public void aLoginOnAnotherPhoneSendsThisOneBackToLogin() {
        harness.launchSignedIn();
        // Logs the same account in as another device, straight through LoginService. This
        // signed-in phone must learn of it, drop to login and name the other device in a dialog.
        NetManager.getInstance().create(LoginService.class).login("13800000000", "123456", "other-phone", "Pixel 9").toBlocking().first();
        waitForScreen("LoginFragment");
        assertTrue(texts(dialog()).get(0), texts(dialog()).get(0).contains("在另一台手机（Pixel 9）登录了优声"));
        // The group info is cleared along with the sign-in.
        assertNull(MainApplication.getGroupInfo());
    }

    @Test
    public void logOutAfterConfirmingAndLogInAgain() {
        harness.launchSignedIn();
        click(R.id.rb_content_avater);
        click(R.id.rl_exit_login);
        assertEquals("确定退出登录？", ((TextView) dialog().findViewById(R.id.tv_title)).getText().toString());
        // Declining closes the dialog and changes nothing; the second try confirms.
        dialog().findViewById(R.id.ll_no).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(R.id.rl_exit_login);
        dialog().findViewById(R.id.ll_yes).performClick();
        Harness.runFor(300);
        assertEquals("LoginFragment", screen());
        // Logging out clears the group info; a tap on login with no typing then reaches the main
        // screen again.
        assertNull(MainApplication.getGroupInfo());
        click(R.id.tv_login);
        waitForScreen("MainFragment");
    }

    @Test
    public void backTwiceLeavesTheApp() {
        MainActivity main = harness.launch();
        // Launch asks for the storage and camera permissions together, in this order.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        main.onBackPressed();
        // The first back only shows a toast; the second, right after it, finishes the activity.
        assertEquals("再按一次退出", toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
