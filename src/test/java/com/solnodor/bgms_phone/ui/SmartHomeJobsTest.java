/*
 * Drives the smart-home tab under Robolectric after a signed-in launch. It covers the speaker
 * card, the rooms and the scene list, room screens that follow pushed device changes, and the
 * light, air-conditioner and TV-box control screens. It also covers scene modes, warning dialogs,
 * the now-playing activity, and the like presenter on its own. Most tests enter through home(),
 * which waits until the tab has loaded, then navigate with tap(), device() and scene(); these find
 * a view by its exact text and climb to its nearest clickable ancestor. Pushes and replies arrive
 * asynchronously, so checks poll with until(), which advances the main looper in 20 ms steps.
 * Outcomes are read from screen texts and from harness.server: device statusInfo, scenes, likes,
 * and the recorded control/add and control/add/pattern requests.
 */
package com.solnodor.bgms_phone.ui;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solnodor.bgms_phone.Harness;
import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.model.bean.LikeProgram;
import com.solnodor.bgms_phone.model.bean.PlayStatus;
import com.solnodor.bgms_phone.network.NetManager;
import com.solnodor.bgms_phone.network.api.LoginService;
import com.solnodor.bgms_phone.presenter.smarthome.LikePrenstener;
import com.solnodor.bgms_phone.ui.activitys.MainActivity;
import com.solnodor.bgms_phone.ui.activitys.PlayActivity;
import com.solnodor.bgms_phone.ui.fragments.main.MainFragment;
import com.solnodor.bgms_phone.ui.fragments.main.SmartHomeFragment;
import com.solnodor.bgms_phone.ui.views.ILikeView;
import com.solnodor.bgms_phone.ui.widget.SwitchView;
import com.solnodor.bgms_phone.utils.JsonUtil;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.Map;

import controlcenter.ControlCenterServer;

import static com.solnodor.bgms_phone.Harness.click;
import static com.solnodor.bgms_phone.Harness.dialog;
import static com.solnodor.bgms_phone.Harness.runFor;
import static com.solnodor.bgms_phone.Harness.screen;
import static com.solnodor.bgms_phone.Harness.texts;
import static com.solnodor.bgms_phone.Harness.top;
import static com.solnodor.bgms_phone.Harness.view;
import static com.solnodor.bgms_phone.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The smart-home tab, its rooms, device control screens, scene modes, warnings and the
 * now-playing screen, run from the launcher against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartHomeJobsTest {

    @Rule
    public Harness harness = new Harness();

    /**
     * Set by home(); play() reads from it the next activity the main screen started.
     */
    private MainActivity mainActivity;

    /** Signs in and opens the smart-home tab; returns its list. */
    private RecyclerView home() {
        mainActivity = harness.launchSignedIn();
        click(R.id.rb_content_skill);
        final MainFragment main = (MainFragment) top();
        // The list is taken from the SmartHomeFragment held by the main fragment's adapter, not
        // from the top screen.
        final RecyclerView rv = main.getAdapter().getFragment(SmartHomeFragment.TAG()).getView().findViewById(R.id.recylerview);
        // Ready only once both a room's device name and the now-playing title have appeared,
        // meaning the device reply and the play-status reply have both been applied.
        until(() -> texts(rv).contains("落地灯") && texts(rv).toString().contains("西游记"));
        return rv;
    }

    /** Runs the main looper in real time until done holds (at most 10 s). */
    private static void until(Callable<Boolean> done) {
        waitFor(() -> {
            // Each poll advances the looper by 20 ms before checking, so posted work and delays
            // keep moving between checks.
            runFor(20);
            return done.call();
        });
    }

    private static List<String> shown() {
        // Returns the texts of the top fragment's view, which is the current screen's content.
        return texts(top().getView());
    }

    /** Clicks (or long-clicks) the clickable row or tile that shows text, under root. */
    private static void tap(View root, String text, boolean longClick) {
        View v = find(root, text);
        // Climbs from the matching TextView to its first clickable ancestor, so a row or tile that
        // takes the click as a whole gets it. If no view shows the text, find returns null and
        // this line throws NullPointerException, failing the test.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        if (longClick) {
            v.performLongClick();
        } else {
            v.performClick();
        }
        // Gives the click's navigation, dialogs or requests 300 ms of looper time to settle.
        runFor(300);
    }

    private static View find(View root, String text) {
        // Searches depth-first with children in index order. The first TextView whose whole text
        // equals text wins, so a partial match is never found.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens a room from the tab and a device tile in it. */
    private static void device(RecyclerView rv, String room, String alias) {
        // Scrolls to adapter position 3 and runs layout, so that the room rows are attached before
        // find searches the children.
        rv.scrollToPosition(3);
        runFor(100);
        tap(rv, room, false);
        tap(top().getView(), alias, false);
    }

    /** The stringValue of each control command the stand-in received. */
    private List<String> commandValues() throws Exception {
        List<String> values = new ArrayList<>();
        for (String command : commands()) {
            // Each control parameter is a JSON object whose stringValue holds the command value,
            // such as "open", "30" or "pause".
            values.add(new JSONObject(command).getString("stringValue"));
        }
        return values;
    }

    /** The control commands the stand-in received, as their JSON. */
    private List<String> commands() {
        List<String> list = new ArrayList<>();
        for (Map<String, String> params : harness.requests("control/add")) {
            // Only the control parameter of each control/add request is kept.
            list.add(params.get("control"));
        }
        return list;
    }

    private String status(String addrid, String switchNumber) {
        // Returns the current statusInfo JSON of a device on speaker bgms-1, identified by address
        // id and switch number.
        return harness.server.device("bgms-1", addrid, switchNumber).statusInfo;
    }

    /** Flings to the top and pulls the list down past the header's threshold. */
    private static void pullDown(RecyclerView rv) {
        // Scrolls up by far more than the content height to reach the top, then gives it 500 ms to
        // settle.
        rv.scrollBy(0, -2000);
        runFor(500);
        long t = SystemClock.uptimeMillis();
        int[][] events = {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 500}, {MotionEvent.ACTION_UP, 500}};
        for (int[] e : events) {
            // The finger goes down at y 0 and moves to 100, 200 and 500 before lifting at x 100,
            // with 50 ms of looper time after each event.
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
            runFor(50);
        }
    }

    @Test
    public void smartHomeTabShowsSpeakerRoomsScenesAndRefreshes() {
        RecyclerView rv = home();
        List<String> tab = texts(rv);
        // The speaker card's name and play line come first, then each room with its device names
        // joined.
        assertTrue(tab.toString(), tab.containsAll(Arrays.asList("客厅音箱", "正在播放：西游记 - 西游记 第1集",
                "主卧", "台灯，吸顶灯", "客厅", "大灯，窗帘，空调，机顶盒", "书房", "落地灯")));
        // The scene rows sit further down at position 4; the last expected text is the empty
        // notice of a scene that has no devices.
        rv.scrollToPosition(4);
        runFor(100);
        assertTrue(texts(rv).toString(), texts(rv).containsAll(Arrays.asList("回家模式", "客厅(大灯、窗帘、空调)",
                "睡眠模式", "没有添加智能家居设备哦")));

        // The play state is paused on the server only, so the card changes to the paused text only
        // if the pull-to-refresh fetches the play status again.
        harness.server.state.playStatus.get("bgms-1").playState = false;
        pullDown(rv);
        until(() -> texts(rv).contains("已暂停：西游记 - 西游记 第1集"));
    }

    @Test
    public void supportedDevicesWithVoiceExamples() {
        // Adapter position 1 holds the banner, and its image opens the list of supported devices.
        home().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_banner).performClick();
        runFor(300);
        assertEquals("SmarthomeSupportFragment", screen());
        until(() -> shown().containsAll(Arrays.asList("智能开关", "单键节能开关", "\"开灯\"")));
        RecyclerView rv = view(R.id.recylerview);
        // Scrolls to the last item to check that the final category and its voice example are
        // bound.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        until(() -> shown().containsAll(Arrays.asList("水浸传感器", "\"水浸报警\"")));
    }

    private ControlCenterServer.Device copy(String addrid, String switchNumber, String alias, String room) {
        Gson gson = new Gson();
        // A deep copy made by a Gson round trip, so changing alias, room or addrid leaves the
        // server's own device untouched.
        ControlCenterServer.Device d = gson.fromJson(gson.toJson(harness.server.device("bgms-1", addrid, switchNumber)), ControlCenterServer.Device.class);
        d.alias = alias;
        d.room = room;
        return d;
    }

    @Test
    public void aRoomFollowsPushedInsertsUpdatesAndDeletes() {
        tap(home(), "客厅", false);
        assertEquals("HouseFragment", screen());
        assertTrue(shown().containsAll(Arrays.asList("我的房间(客厅)", "大灯", "窗帘", "空调", "机顶盒")));
        ControlCenterServer.Device wall = copy("0101", "1", "壁灯", "客厅");
        wall.addrid = "0501";
        // A pushed insert at the new address 0501 in this room must appear; the one at 0502, which
        // belongs to another room, must not.
        harness.server.deviceInserted(wall);
        ControlCenterServer.Device study = copy("0101", "1", "台灯", "书房");
        study.addrid = "0502";
        harness.server.deviceInserted(study); // another room: stays out
        until(() -> shown().contains("壁灯"));
        // An update pushed for device 0102 renames its tile in place.
        harness.server.deviceUpdated(copy("0102", "1", "纱帘", "客厅"));
        until(() -> shown().contains("纱帘"));
        harness.server.deviceDeleted("bgms-1", "0101", "1");
        until(() -> !shown().contains("大灯"));
        // After deleting 0101, the renamed device keeps its position and the inserted one comes
        // last.
        assertEquals(Arrays.asList("我的房间(客厅)", "纱帘", "空调", "机顶盒", "壁灯"), shown().subList(1, 6));
    }

    @Test
    public void switchALightAndSeeThePushConfirmIt() {
        device(home(), "客厅", "大灯");
        assertTrue(shown().containsAll(Arrays.asList("客厅(大灯)", "关（OFF）", "单键节能开关")));
        view(R.id.switchview).performClick();
        // Straight after the click, before any looper time, the pending-control banner is already
        // shown.
        assertTrue(shown().contains("正在执行远程控制..."));
        // Success waits for the server's push. Afterwards the switch must be on, the first command
        // must be switch/open, and the server's status must report open.
        until(() -> shown().containsAll(Arrays.asList("控制成功！", "开（ON）")));
        assertTrue(((SwitchView) view(R.id.switchview)).isOpened());
        assertTrue(commands().get(0).contains("\"state\":\"switch\",\"stringValue\":\"open\""));
        assertTrue(JsonUtil.isOpen(status("0101", "1")));
    }

    @Test
    public void aCommandTheServerRefusesFailsAtOnce() {
        device(home(), "客厅", "大灯");
        // Deleting the device on the server first makes it refuse the command. Within 1 s the
        // screen shows the failure text and the switch stays off.
        harness.server.deviceDeleted("bgms-1", "0101", "1");
        view(R.id.switchview).performClick();
        runFor(1000);
        assertEquals("控制失败,请检查网络", ((TextView) view(R.id.tv_execute)).getText().toString());
        assertFalse(((SwitchView) view(R.id.switchview)).isOpened());
    }

    /** Waits for the control screen's confirmation and for its banner to go. */
    private void confirmed() {
        until(() -> shown().contains("控制成功！"));
        // The extra 700 ms lets the success banner clear, so the next confirmed() cannot be
        // satisfied by the previous text.
        runFor(700);
    }

    @Test
    public void airConditionerPowerTemperatureSpeedAndModeWithinRange() {
        ControlCenterServer.Device ac = harness.server.device("bgms-1", "0201", "1");
        // Seeds the stored temperature at 30 by replacing 26 in the status JSON.
        ac.statusInfo = ac.statusInfo.replace("26", "30");
        device(home(), "客厅", "空调");
        view(R.id.rl_power).performClick();
        view(R.id.ll_mode).performClick();
        // Five control clicks follow, but only four commands are expected, so one of the two
        // clicks here, power or mode, sends nothing.
        confirmed();
        assertTrue(shown().toString(), shown().containsAll(Arrays.asList("30", "低", "制冷")));
        click(R.id.ll_temp_add);
        confirmed();
        click(R.id.ll_speed);
        confirmed();
        click(R.id.ll_mode);
        confirmed();
        assertTrue(shown().toString(), shown().containsAll(Arrays.asList("30", "中", "制热")));
        assertEquals(4, commands().size());
        // At 30, the temperature-up click still sends 30. The final status is on, heat, 30 and
        // speed s2.
        assertTrue(commands().get(1).contains("\"state\":\"temp\",\"stringValue\":\"30\""));
        assertEquals("{\"isOpen\":true,\"model\":\"heat\",\"temp\":30,\"speed\":\"s2\"}", status("0201", "1"));
    }

    @Test
    public void tvBoxKeysAndChannelPad() {
        device(home(), "客厅", "机顶盒");
        click(R.id.img_key_power);
        confirmed();
        click(R.id.img_key_num);
        View pad = dialog();
        for (int key : new int[]{R.id.img_num_ok, R.id.img_num_1, R.id.img_num_2, R.id.img_num_3, R.id.img_num_4}) {
            pad.findViewById(key).performClick();
        }
        TextView number = pad.findViewById(R.id.tv_chnum);
        // OK is pressed first with nothing entered, then 1, 2, 3 and 4; the display holds 123, so
        // entry stops at three digits.
        assertEquals("123", number.getText().toString());
        pad.findViewById(R.id.img_num_del).performClick();
        pad.findViewById(R.id.img_num_ok).performClick();
        confirmed();
        assertEquals("频道号(台号)", number.getText().toString());
        assertEquals(2, commands().size());
        assertTrue(commands().get(0).contains("\"state\":\"tvControl\",\"stringValue\":\"tvSwitch\""));
        // Delete drops the last digit and leaves 12, which OK sends as tvChNum; the display then
        // falls back to its placeholder.
        assertTrue(commands().get(1).contains("\"state\":\"tvChNum\",\"stringValue\":\"12\""));

        // Digits typed into a pad closed without OK are gone when it opens again.
        dialog().findViewById(R.id.img_num_4).performClick();
        dialog().findViewById(R.id.img_num_5).performClick();
        ShadowDialog.getLatestDialog().cancel();
        click(R.id.img_key_num);
        assertEquals("频道号(台号)", ((TextView) dialog().findViewById(R.id.tv_chnum)).getText().toString());
        dialog().findViewById(R.id.img_num_ok).performClick();
        runFor(500);
        // OK on an empty pad sends nothing, so the count stays at two.
        assertEquals(2, commands().size());

        // Back, and again: the push for the new screen confirms it, and the closed one drops out.
        click(R.id.rl_back);
        tap(top().getView(), "机顶盒", false);
        click(R.id.img_key_mute);
        confirmed();
    }

    /** Opens a scene mode from the tab. */
    private static void scene(RecyclerView rv, String name) {
        // Position 4 brings the scene rows into the attached children.
        rv.scrollToPosition(4);
        runFor(100);
        tap(rv, name, false);
        assertEquals("GenreModeFragment", screen());
    }

    /** Opens the floating menu and clicks one of its buttons. */
    private static void fab(int id) {
        ViewGroup menu = view(R.id.floating_action_menu);
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        view(id).performClick();
    }

    private int sceneRuns() {
        // Counts the scene-run requests, which are kept apart from single-device commands.
        return harness.requests("control/add/pattern").size();
    }

    @Test
    public void runASceneModeUntilEveryDeviceReports() {
        scene(home(), "回家模式");
        assertTrue(shown().containsAll(Arrays.asList("回家模式", "客厅-大灯-开", "客厅-窗帘-开", "客厅-空调-制冷")));
        fab(R.id.floating_action_button_power);
        // Power is clicked twice in a row, yet only one control/add/pattern request may result.
        view(R.id.floating_action_button_power).performClick();
        assertEquals("正在开启回家模式...", ((TextView) view(R.id.tv_execute)).getText().toString());
        until(() -> shown().contains("操作完成！"));
        assertEquals(1, sceneRuns());
        // Completion waits for every device to report, after which both the light and the air
        // conditioner are open on the server.
        assertTrue(JsonUtil.isOpen(status("0101", "1")) && JsonUtil.isOpen(status("0201", "1")));
    }

    @Test
    public void sceneWithoutDevicesAndOfflineSpeakerSendNothing() {
        RecyclerView rv = home();
        scene(rv, "睡眠模式");
        fab(R.id.floating_action_button_power);
        // A scene without devices only shows its empty notice.
        assertTrue(shown().contains("没有添加智能家居设备哦"));
        click(R.id.rl_back);

        harness.server.speakerOnline("bgms-1", false);
        // Marks bgms-1 offline on the server and waits until the app's current member reflects it.
        until(() -> !MainApplication.getCurrentMember().online());
        scene(rv, "回家模式");
        fab(R.id.floating_action_button_power);
        assertTrue(shown().contains("您的背景音乐主机已离线！"));
        click(R.id.rl_back);
        device(rv, "客厅", "大灯");
        click(R.id.switchview);
        assertTrue(shown().contains("您的背景音乐主机已离线！"));
        assertFalse(((SwitchView) view(R.id.switchview)).isOpened());
        // The offline speaker also blocks a single switch: the notice shows, the switch stays off,
        // and neither kind of request is made.
        assertEquals(0, commands().size() + sceneRuns());
    }

    @Test
    public void sceneWithoutAGroupAsksToJoin() {
        Harness.storeCredentials("13900000000", "654321");
        harness.launch();
        // tv_enter on the join screen leads to the main screen even without a group.
        click(R.id.tv_enter);
        click(R.id.rb_content_skill);
        runFor(500);
        scene(((MainFragment) top()).getAdapter().getFragment(SmartHomeFragment.TAG()).getView().findViewById(R.id.recylerview), "回家模式");
        fab(R.id.floating_action_button_power);
        // Running a scene with no group shows the join prompt and sends no scene request.
        assertTrue(shown().contains("您未加入群组，请前往'我的页面'加入"));
        assertEquals(0, sceneRuns());
    }

    /** Confirms the scene's action dialog and waits for the pushed scene list. */
    private static void confirm(int id, String tile) {
        dialog().findViewById(id).performClick();
        assertTrue(shown().contains(id == R.id.ll_genre_remove_yes ? "正在删除..." : "正在更新..."));
        // A tile prefixed with "-" must disappear; otherwise it must appear. Both cases also wait
        // for the completion text, and the 700 ms after that lets the banner clear.
        until(() -> shown().contains("操作完成！") && (tile.startsWith("-") ? !shown().contains(tile.substring(1)) : shown().contains(tile)));
        runFor(700);
    }

    @Test
    public void addADeviceToASceneChangeItsActionAndRemoveIt() {
        scene(home(), "睡眠模式");
        fab(R.id.floating_action_button_add);
        runFor(300);
        tap(dialog(), "主卧-台灯", false);
        assertTrue(texts(dialog()).contains("您想在睡眠时将 “主卧的台灯”"));
        dialog().findViewById(R.id.rb_close).performClick();
        // Adds the device with the off action (rb_close) and waits until its tile shows it as off.
        confirm(R.id.ll_genre_update_yes, "主卧-台灯-关");

        // A device picked and cancelled in the add dialog stays out of a later edit.
        fab(R.id.floating_action_button_add);
        runFor(300);
        tap(dialog(), "主卧-吸顶灯", false);
        dialog().findViewById(R.id.ll_genre_update_no).performClick();
        tap(top().getView(), "主卧-台灯-关", false);
        confirm(R.id.ll_genre_update_yes, "主卧-台灯-开");
        // The server's scene at index 4 is the one the assertions treat as the sleep mode edited
        // here; it holds a single device whose control is now on.
        List<ControlCenterServer.Device> sleep = harness.server.state.scenes.get(4).patternDeviceList;
        assertEquals(1, sleep.size());
        assertEquals("{\"isOpen\":true}", sleep.get(0).control);

        tap(top().getView(), "主卧-台灯-开", true);
        // A long click offers to remove the device; confirming it empties the server's device list
        // for the scene.
        assertTrue(texts(dialog()).contains("从睡眠模式中删除 “台灯” 吗"));
        confirm(R.id.ll_genre_remove_yes, "-主卧-台灯-开");
        assertTrue(sleep.isEmpty());
    }

    @Test
    public void warningsPopUpFromThePoll() {
        harness.launchSignedIn();
        harness.server.warning("bgms-1", "烟感");
        until(() -> ShadowDialog.getLatestDialog() != null && dialog().findViewById(R.id.tv_info) != null);
        int dialogs = ShadowDialog.getShownDialogs().size();
        String text = texts(dialog()).get(0);
        // The format is hh:mm:ss, two spaces, then the alarm text and a trailing newline.
        assertTrue(text, text.matches("\\d\\d:\\d\\d:\\d\\d  客厅音箱的烟感响了！\n"));
        harness.server.warning("bgms-1", "水浸");
        until(() -> texts(dialog()).get(0).contains("客厅音箱的水浸响了！"));
        // A second warning updates the open dialog's text rather than showing another one, so the
        // count of shown dialogs stays the same.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        dialog().findViewById(R.id.tv_yes).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps the speaker card and starts the now-playing screen it asks for. */
    private PlayActivity play() {
        home().findViewHolderForAdapterPosition(2).itemView.performClick();
        // Robolectric only records the intent started by the speaker card at position 2, so the
        // harness starts PlayActivity from that recorded intent.
        return harness.start(PlayActivity.class, shadowOf(mainActivity).getNextStartedActivity());
    }

    private static void press(Activity activity, String button) {
        tap(activity.getWindow().getDecorView(), button, false);
    }

    @Test
    public void nowPlayingControlsLikesAndClosesWhenForcedOffline() throws Exception {
        PlayActivity play = play();
        View screen = play.getWindow().getDecorView();
        until(() -> texts(screen).containsAll(Arrays.asList("客厅音箱", "正在播放：西游记 - 西游记 第1集", "音量：8", "暂停", "取消收藏")));
        press(play, "暂停");
        until(() -> texts(screen).containsAll(Arrays.asList("已暂停：西游记 - 西游记 第1集", "播放")));
        press(play, "音量+");
        until(() -> texts(screen).contains("音量：9"));
        press(play, "上一首");
        press(play, "下一首");
        // Volume 8 + 1 gives 9. Previous and next are pressed without waiting, and the four values
        // arrive in this order.
        assertEquals(Arrays.asList("pause", "9", "prev", "next"), commandValues());

        press(play, "取消收藏");
        until(() -> texts(screen).contains("收藏"));
        List<ControlCenterServer.Like> likes = harness.server.state.likes.get(MainApplication.getmAccountUuid());
        assertEquals(5, likes.size());
        press(play, "收藏");
        until(() -> texts(screen).contains("取消收藏"));
        ControlCenterServer.Like like = likes.get(5);
        // Unliking leaves five likes on the server. Liking again appends a sixth at index 5, built
        // from the playing item's type, names, album id and resource id.
        assertEquals("有声内容 西游记 第1集 西游记 3001 300101", like.contentType + " " + like.programName + " " + like.album + " " + like.albumId + " " + like.resourceId);

        // Signs the same account in from another device id; the now-playing screen must then
        // finish.
        NetManager.getInstance().create(LoginService.class).login("13800000000", "123456", "other-phone", "Pixel 9").toBlocking().first();
        until(play::isFinishing);
    }

    @Test
    public void likeCheckBeforeTheLikesLoadSaysNotLikedAndARefusedLikeIsNoSuccess() {
        List<String> calls = new ArrayList<>();
        LikePrenstener presenter = new LikePrenstener(Harness.record(ILikeView.class, calls));
        presenter.checkLikeExist(new Gson().fromJson("{\"playType\":4,\"playTitle\":\"西游记\",\"playName\":\"西游记 第1集\"}", PlayStatus.class));
        // record() makes a view that logs its calls into calls. Before any likes have loaded,
        // checkLikeExist reports false.
        assertEquals("onLikeExist:false", Harness.waitForCall(calls, "onLikeE"));

        // No account is signed in, so the server refuses the like.
        presenter.addLike(new LikeProgram("音乐", "歌", "", "", "", "歌手", "本地"));
        // Either outcome ends the wait; only a success would fail the test.
        waitFor(() -> calls.contains("onLikeError") || calls.contains("onLikeAddSuccess"));
        assertFalse(calls.contains("onLikeAddSuccess"));
    }

    @Test
    public void nowPlayingKeepsVolumeInRangeAndSendsNothingWhileTheSpeakerIsOffline() throws Exception {
        harness.server.state.playStatus.get("bgms-1").volume = 15;
        PlayActivity play = play();
        until(() -> texts(play.getWindow().getDecorView()).contains("音量：15"));
        press(play, "音量+");
        until(() -> commands().size() == 1);
        // At volume 15, volume up still sends 15, so the value does not go past it.
        assertEquals(Arrays.asList("15"), commandValues());

        harness.server.speakerOnline("bgms-1", false);
        until(() -> texts(play.getWindow().getDecorView()).contains("没有播放内容"));
        press(play, "暂停");
        assertEquals("您的背景音乐主机已离线!", Harness.toast());
        // With the speaker offline, the screen shows nothing playing, and pause only shows a
        // toast, so the command count stays at one.
        assertEquals(1, commands().size());
    }
}
