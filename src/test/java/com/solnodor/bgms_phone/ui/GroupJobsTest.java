/*
 * Drives the group flows end to end under Robolectric. It covers joining by a typed code or a
 * scanned QR code, skipping and joining later from the Me tab, and the family page with its QR
 * code, speaker tiles and leaving. It also covers the nickname, and the poll that keeps the pages
 * in step with the server. Each test launches through the Harness, either signed in with a group
 * or, through launchWithoutGroup, with stored credentials for an account that has none. It then
 * changes the server's group state directly and waits for the app to show it. scan() plays the
 * scanner's round trip through CaptureActivity, while inGroup and tiles read the results.
 */
package com.solnodor.bgms_phone.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solnodor.bgms_phone.Harness;
import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.model.response.GroupJoinResponse;
import com.solnodor.bgms_phone.ui.activitys.MainActivity;
import com.solnodor.bgms_phone.ui.fragments.me.SetGroupFragment;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Joining, the family page, the nickname and the poll, from the launcher through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

    @Rule
    public Harness harness = new Harness();

    /**
     * A member uuid: the joining tests expect it in the group afterwards, and
     * thePollKeepsTheFamilyPageInStep adds it as a phone member.
     */
    private static final String OTHER = "0b8e1c2a-0000-4000-8000-000000000002";

    private MainActivity launchWithoutGroup() {
        // Credentials for 13900000000, which the tests show landing on the join screen.
        Harness.storeCredentials("13900000000", "654321");
        return harness.launch();
    }

    private static String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static void waitForToast(final String text) {
        waitFor(() -> text.equals(toast()));
    }

    /** Taps the scan button, reads text with the scanner stand-in and hands its result back. */
    private void scan(MainActivity main, String text) {
        // Clears earlier started intents, so the next one read is the one this tap starts.
        shadowOf(main).clearNextStartedActivities();
        click(R.id.rl_scan);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), started.getComponent().getClassName());
        // Runs the scanner activity from that intent, types text into its edit field and taps its
        // button. The result intent it sets goes back to MainActivity as a RESULT_OK answer to the
        // same request.
        CaptureActivity capture = harness.start(CaptureActivity.class, started);
        ((TextView) capture.findViewById(android.R.id.edit)).setText(text);
        capture.findViewById(android.R.id.button1).performClick();
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        Harness.runFor(100);
    }

    private static boolean inGroup(ControlCenterServer.Group group, String uuid) {
        for (ControlCenterServer.Member m : group.members) {
            if (m.relevanceUuid.equals(uuid)) {
                return true;
            }
        }
        return false;
    }

    /** The speaker tiles of the family page. */
    private static List<String> tiles() {
        return texts(view(R.id.ll_member));
    }

    @Test
    public void joinByTypingTheGroupCode() {
        launchWithoutGroup();
        assertEquals("JoinGroupFragment", screen());
        click(R.id.tv_join);
        // These checks come before any request: an empty id, then one shorter than six characters.
        assertEquals("群组ID不能为空", ((TextView) view(R.id.et_groupid)).getError().toString());
        type(R.id.et_groupid, "A1B2C");
        click(R.id.tv_join);
        assertEquals("群组ID为6位", ((TextView) view(R.id.et_groupid)).getError().toString());
        type(R.id.et_groupid, "ZZZZZZ");
        click(R.id.tv_join);
        // An unknown six-character id gets a server answer, shown in tv_error.
        waitFor(() -> view(R.id.tv_error).getVisibility() == View.VISIBLE);
        type(R.id.et_groupid, "A1B2C3");
        click(R.id.tv_join);
        waitForScreen("MainFragment");
        // The group name from the server is kept in MainApplication, and the server lists OTHER in
        // the group.
        assertEquals("我的家", MainApplication.getGroupInfo().getName());
        assertTrue(inGroup(harness.server.group("A1B2C3"), OTHER));
    }

    @Test
    public void joinByScanningTheFamilyQrCode() {
        MainActivity main = launchWithoutGroup();
        // The first tap on scan only asks for the camera permission; once that is granted, scan()
        // can open the scanner.
        click(R.id.rl_scan);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A text without the DFZT: prefix is refused with a toast, even though it ends with the
        // group code; the prefixed form joins.
        scan(main, "http://example.com/A1B2C3");
        assertEquals("请扫描背景音乐系统群组二维码", toast());
        scan(main, "DFZT:A1B2C3");
        waitForScreen("MainFragment");
        assertTrue(inGroup(harness.server.group("A1B2C3"), OTHER));
    }

    @Test
    public void skipThenJoinFromTheMeTabAndThePollRuns() {
        MainActivity main = launchWithoutGroup();
        // Skips joining and goes straight to the main screen.
        click(R.id.tv_enter);
        assertEquals("MainFragment", screen());
        click(R.id.rb_content_avater);
        assertEquals("未加入群组，点击加入", text(R.id.tv_username));
        click(R.id.rl_family);
        assertEquals("SetGroupFragment", screen());
        // Five characters keep save disabled; six enable it, and an unknown id then gives a toast.
        type(R.id.et_groupid, "ZZZZZ");
        assertFalse(view(R.id.rl_save).isEnabled());
        type(R.id.et_groupid, "ZZZZZZ");
        click(R.id.rl_save);
        waitForToast("群号不存在！");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scan(main, "DFZT:A1B2C3");
        waitForToast("加入成功！");
        Harness.runFor(300);
        assertEquals("MainFragment", screen());
        assertEquals("背景音乐主机在线", text(R.id.tv_online));
        assertEquals("未设置昵称，点击修改", text(R.id.tv_username));
        // the poll now runs: a speaker going offline shows in the Me header
        harness.server.speakerOnline("bgms-1", false);
        // The poll carries the server's offline state into the header, so the test waits for it.
        waitFor(() -> "背景音乐主机离线".equals(text(R.id.tv_online)));
    }

    @Test
    public void aJoinAnswerOtherThanSuccessOrNoSuchGroupEndsTheWait() {
        launchWithoutGroup();
        click(R.id.tv_enter);
        click(R.id.rb_content_avater);
        click(R.id.rl_family);
        SetGroupFragment page = (SetGroupFragment) Harness.top();
        // Calls the fragment's hooks directly: onPreJoin shows its waiting dialog, and an answer
        // with status 1001 must close that dialog and show the network toast.
        page.onPreJoin();
        page.onJoinCompleted(new Gson().fromJson("{\"status\":1001}", GroupJoinResponse.class));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请检查您的网络", toast());
    }

    @Test
    public void familyCodeShowsTheGroupAsQr() throws Exception {
        harness.launchSignedIn();
        click(R.id.rb_content_avater);
        click(R.id.rl_family);
        click(R.id.rl_group_code);
        // Reads the QR image's ARGB pixels into ZXing and decodes them; the text must be the group
        // code with its DFZT: prefix.
        Bitmap code = ((BitmapDrawable) ((ImageView) view(R.id.img_code)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels);
        assertEquals("DFZT:A1B2C3", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
    }

    @Test
    public void familyPageListsTheSpeakersAndChoosesTheCurrentOne() {
        harness.launchSignedIn();
        click(R.id.rb_content_avater);
        assertEquals("背景音乐主机在线", text(R.id.tv_online));
        click(R.id.rl_family);
        assertEquals("我的家", text(R.id.tv_group_name));
        assertEquals("A1B2C3", text(R.id.tv_group_id));
        // Only the group's speakers get tiles, each named with its online state.
        assertEquals("[客厅音箱(在线), 卧室音箱(离线)]", tiles().toString());
        ((ViewGroup) view(R.id.ll_member)).getChildAt(1).performClick();
        // The second tile, just tapped, makes bgms-2 the current speaker; bgms-2 is offline, so
        // the Me header then shows offline.
        assertEquals("bgms-2", MainApplication.getCurrentMemberUuid());
        click(R.id.rl_back);
        assertEquals("MainFragment", screen());
        assertEquals("背景音乐主机离线", text(R.id.tv_online));
    }

    @Test
    public void leaveTheGroupAfterConfirming() {
        harness.launchSignedIn();
        click(R.id.rb_content_avater);
        click(R.id.rl_family);
        click(R.id.rl_exit_group);
        assertEquals("确定退出当前群组？", ((TextView) dialog().findViewById(R.id.tv_title)).getText().toString());
        // Confirms; afterwards the server no longer has this account in the group, and Me shows
        // not-joined.
        dialog().findViewById(R.id.ll_yes).performClick();
        waitForToast("已退出群组");
        Harness.runFor(300);
        assertEquals("MainFragment", screen());
        assertEquals("未加入群组，点击加入", text(R.id.tv_username));
        assertFalse(inGroup(harness.server.group("A1B2C3"), harness.server.account("13800000000").accountUuid));
        // and join again: the poll, already running, starts over
        click(R.id.rl_family);
        // Rejoins by code after leaving; the header shows online again, so the poll has picked up
        // the new group.
        type(R.id.et_groupid, "A1B2C3");
        click(R.id.rl_save);
        waitForToast("加入成功！");
        Harness.runFor(300);
        assertEquals("背景音乐主机在线", text(R.id.tv_online));
    }

    @Test
    public void setTheNickname() {
        harness.launchSignedIn();
        click(R.id.rb_content_avater);
        assertEquals("爸爸", text(R.id.tv_nickname));
        click(R.id.rl_title);
        assertEquals("爸爸", text(R.id.et_nickname));
        // Save stays disabled while the field still holds the current nickname; rl_cha empties the
        // field.
        assertFalse(view(R.id.rl_save).isEnabled());
        click(R.id.rl_cha);
        assertEquals("", text(R.id.et_nickname));
        type(R.id.et_nickname, "老爸");
        click(R.id.rl_save);
        waitForToast("修改成功");
        Harness.runFor(200);
        assertEquals("MainFragment", screen());
        assertEquals("老爸", text(R.id.tv_nickname));
        assertEquals("优声ID：13800000000", text(R.id.tv_username));
        // Member 0 on the server holds this phone's nickname.
        assertEquals("老爸", harness.server.group("A1B2C3").members.get(0).nickname);
    }

    @Test
    public void aNicknameTheServerRefusesIsNotShownAsSet() {
        harness.launchSignedIn();
        click(R.id.rb_content_avater);
        click(R.id.rl_title);
        // Edits the server's member list under its lock, since the server may read that list from
        // another thread.
        synchronized (harness.server) {
            harness.server.group("A1B2C3").members.remove(0); // this phone's member, gone on the server
        }
        type(R.id.et_nickname, "老爸");
        click(R.id.rl_save);
        waitForToast("修改失败,请检查网络");
        // A refused rename shows the failure toast and keeps the nickname screen open.
        assertEquals("SetNickFragment", screen());
    }

    @Test
    public void thePollKeepsTheFamilyPageInStep() {
        harness.launchSignedIn();
        click(R.id.rb_content_avater);
        click(R.id.rl_family);
        // Two members join, but only the speaker gets a tile, making 3; a toast announces the
        // join.
        harness.server.memberJoins("A1B2C3", 1, OTHER, "妈妈"); // a phone, not a speaker
        harness.server.memberJoins("A1B2C3", 2, "bgms-3", "书房音箱");
        waitFor(() -> tiles().contains("书房音箱(在线)"));
        assertEquals("有新的成员加入！", toast());
        assertEquals(3, tiles().size());
        // Each later server change reaches the page through the poll with its own toast: a rename,
        // then a member leaving, then bgms-2 coming online.
        harness.server.memberRenamed("A1B2C3", "bgms-3", "书房");
        waitForToast("有成员修改了信息");
        assertEquals("书房(在线)", tiles().get(2));
        harness.server.memberLeaves("A1B2C3", "bgms-3");
        waitForToast("有成员退出了家庭");
        assertEquals(2, tiles().size());
        harness.server.speakerOnline("bgms-2", true);
        waitFor(() -> tiles().contains("卧室音箱(在线)"));
    }
}
