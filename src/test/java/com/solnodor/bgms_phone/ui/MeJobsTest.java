/*
 * Drives the Me tab end to end under Robolectric: the skill list and skill detail, About with its
 * version notes and introduction page, sharing, the update check and APK download, feedback, and
 * the two likes lists. Each UI test begins with harness.launchSignedIn() and then acts only
 * through clicks, typed text, raw touch events and the harness clock helpers idleFor, runFor and
 * waitFor. Results are read from on-screen texts and from Robolectric shadows of dialogs, canvas,
 * the download manager and the package manager. They are also read from harness.server's state and
 * its recorded requests. The private helpers turn dialogs, drawing and touch into values and
 * gestures the assertions can use.
 */
package com.solnodor.bgms_phone.ui;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.solnodor.bgms_phone.Harness;
import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.model.bean.SortModel;
import com.solnodor.bgms_phone.presenter.smarthome.comparator.PinyinComparator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import controlcenter.ControlCenterServer;

import static com.solnodor.bgms_phone.Harness.click;
import static com.solnodor.bgms_phone.Harness.idleFor;
import static com.solnodor.bgms_phone.Harness.runFor;
import static com.solnodor.bgms_phone.Harness.screen;
import static com.solnodor.bgms_phone.Harness.texts;
import static com.solnodor.bgms_phone.Harness.toast;
import static com.solnodor.bgms_phone.Harness.top;
import static com.solnodor.bgms_phone.Harness.type;
import static com.solnodor.bgms_phone.Harness.view;
import static com.solnodor.bgms_phone.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab's jobs, run from the launcher through the real screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /**
     * The update tests grant or deny this permission on the shadow application to steer the check:
     * with it denied, the manual check sends no upgrade request.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * JUnit builds a new test instance for each method, so each test gets its own Harness, whose
     * server holds the state the test seeds and inspects.
     */
    @Rule
    public Harness harness = new Harness();

    /** The texts of the latest dialog while it shows. */
    private static List<String> shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty list while no dialog has been shown, so waitFor can poll it safely
        // before the dialog exists.
        return dialog == null ? Collections.<String>emptyList() : texts(dialog.getWindow().getDecorView());
    }

    /** The texts a view draws, in drawing order: the likes list draws its letter headers first. */
    private static String drawn(View view) {
        // The bitmap takes the view's laid-out size, and drawing onto it makes the legacy canvas
        // shadow record every text draw in order.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowLegacyCanvas shadow = Shadow.extract(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            texts.add(shadow.getDrawnTextEvent(i).text);
        }
        // The texts come back as one List.toString() string, such as "[#, Q, ...]", so each
        // assertion compares a single string.
        return texts.toString();
    }

    /** The list of the i-th tab of My likes. */
    private static RecyclerView page(int i) {
        // Takes the top fragment's child fragments to be the tab pages in tab order, each holding
        // a list with id recylerview: index 0 is the music tab and index 1 is the audio tab.
        return top().getChildFragmentManager().getFragments().get(i).getView().findViewById(R.id.recylerview);
    }

    /** A finger drags the row from its right edge to the left. */
    private static void swipe(RecyclerView list, View row) {
        // Every event carries the same down time and event time.
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        // Starts 10 px inside the row's right edge with ACTION_DOWN, then moves left in 20 px
        // steps while x stays above 0. For a row whose right edge is at 480, x runs 470, 450, ...,
        // 10: the first event is DOWN and the rest are MOVE.
        for (int x = row.getRight() - 10, action = MotionEvent.ACTION_DOWN; x > 0; x -= 20, action = MotionEvent.ACTION_MOVE) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        }
        // Lifts at x = 0 to end the drag; the likes test then expects the row to stay scrolled
        // open by exactly its delete button's width.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, y, 0));
    }

    private ControlCenterServer.Play play() {
        // This is the play status the server holds for speaker bgms-1, which shows what a tapped
        // like asked the speaker to play.
        return harness.server.state.playStatus.get("bgms-1");
    }

    @Test
    public void skillListByCategoryAndASkillsDetail() {
        harness.launchSignedIn();
        click(R.id.rl_skill);
        idleFor(500);
        RecyclerView list = view(R.id.recylerview);
        List<String> rows = texts(list);
        // The first two row texts are a category and a skill name, and the third must be a quoted
        // example with no whitespace inside the quotes.
        assertEquals(Arrays.asList("有声内容", "喜马拉雅"), rows.subList(0, 2));
        assertTrue(rows.get(2).matches("\"\\S+\""));
        // Clicks the list's second child view, which must open the detail of that skill.
        list.getChildAt(1).performClick();
        runFor(300);
        assertEquals("SkillDetailFragment", screen());
        List<String> detail = texts(top().getView());
        // In the detail, index 1 holds the skill name, indexes 2 to 5 hold the four examples in
        // any order, and index 6 holds the description.
        assertEquals("喜马拉雅", detail.get(1));
        assertTrue(detail.subList(2, 6).containsAll(Arrays.asList("\"我想听盗墓笔记\"", "\"播放段子来了\"", "\"我想听郭德纲相声\"", "\"播放超级医生第一集\"")));
        assertTrue(detail.get(6).startsWith("我们拥有丰富的音频内容"));
    }

    @Test
    public void aboutShowsTheVersionNameAndTheVersionNotes() {
        harness.launchSignedIn();
        click(R.id.rl_about);
        assertEquals("V 1.0.0", ((TextView) view(R.id.tv_version)).getText().toString());
        click(R.id.rl_version);
        assertTrue(((TextView) view(R.id.tv_usage)).getText().toString().startsWith("版本 1.0.0\n1. 账号注册"));
        // Back from the version notes returns to About, not to the main screen.
        click(R.id.rl_back);
        assertEquals("AboutAppFragment", screen());
    }

    /** A second tap on About's back before the page has gone leaves the main screen showing. */
    @Test
    public void aQuickSecondTapOnBackKeepsTheMainScreen() {
        harness.launchSignedIn();
        click(R.id.rl_about);
        View back = view(R.id.rl_back);
        // Two clicks with no looper time between them, so the second arrives while the first back
        // is still pending; the main screen must end up on top and visible.
        back.performClick();
        back.performClick();
        idleFor(300);
        assertEquals("MainFragment", screen());
        assertTrue(top().getView().isShown());
    }

    @Test
    public void introductionPageAndShareWithoutWeChat() {
        harness.launchSignedIn();
        click(R.id.rl_about);
        click(R.id.rl_introduction);
        WebView web = view(R.id.webview);
        // This fires the WebView's page-load callbacks at once, yet the view is still hidden right
        // afterwards, so it is only shown after a delay.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        assertFalse(web.isShown());
        // 900 ms of idle time lets the page show and the progress bar hide.
        idleFor(900);
        assertEquals("http://www.app-host.example:10000/advertis/demo.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.isShown() && !view(R.id.progressBar).isShown());

        click(R.id.rl_share);
        // Without the share app installed, both texts in the share dialog are the same
        // not-installed notice.
        assertEquals(Arrays.asList("未安装微信", "未安装微信"), shown());
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_wx).performClick();
        // Tapping that share option leaves the dialog open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // The SDK also checks WeChat's signature: a package of that name signed otherwise is not WeChat.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("0102")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        click(R.id.rl_share);
        assertEquals(Arrays.asList("未安装微信", "未安装微信"), shown());
    }

    @Test
    public void automaticCheckOffersTheUpdateAndDownloadsIt() {
        // Storage is granted before launch because the check depends on it, as the next test
        // shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        harness.launchSignedIn();
        // The automatic check does not fire at once after launch; 6 s of idle time, followed by
        // waitFor, gives it time to run and show its dialog.
        idleFor(6000);
        waitFor(() -> shown().contains("升级"));
        assertEquals(Arrays.asList("是否升级到1.1.0版本？", "新版本大小：8M", "新增情景模式编辑\n优化播放控制\n修复已知问题", "升级"), shown());
        // There must be exactly one upgrade request, carrying the installed version name 1.0.0.
        assertEquals("[{appVersion=1.0.0}]", harness.requests("app/upgrade").toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_update).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ShadowDownloadManager downloads = shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
        // The download id is read from the app's download_history preferences (-1 if absent); this
        // ties the shadow request to the one the app enqueued.
        long id = RuntimeEnvironment.getApplication().getSharedPreferences("download_history", 0).getLong("download_id", -1);
        DownloadManager.Request request = downloads.getRequest(id);
        assertEquals("http://download.example/bgms_phone-1.1.0.apk", shadowOf(request).getUri().toString());
        assertEquals("优声", shadowOf(request).getTitle());
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Marks the download successful and sends the completion broadcast with that id under
        // "extra_download_id", the value of DownloadManager.EXTRA_DOWNLOAD_ID, as the system
        // would.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra("extra_download_id", id));
        idleFor(10);
        // On completion the app starts an install activity typed as an Android package archive.
        assertEquals("application/vnd.android.package-archive", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());
    }

    @Test
    public void updateCheckWaitsThreeHoursNeedsStorageAndSaysWhenNewest() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(STORAGE);
        RuntimeEnvironment.getApplication().getSharedPreferences("download_history", 0).edit()
                .putLong("download_last", System.currentTimeMillis() - 2 * 3600 * 1000).commit();
        harness.launchSignedIn();
        idleFor(6000);
        runFor(300);
        assertEquals(0, harness.requests("app/upgrade").size());
        click(R.id.rl_about);
        // With storage denied, the manual check in About sends nothing.
        app.denyPermissions(STORAGE);
        click(R.id.rl_check);
        assertEquals(0, harness.requests("app/upgrade").size());
        app.grantPermissions(STORAGE);
        // Setting the server's latest version equal to the installed 1.0.0 makes the manual check
        // report that the app is already current.
        harness.server.state.latestVersion.addProperty("version", "1.0.0");
        click(R.id.rl_check);
        waitFor(() -> "已是最新版本".equals(toast()));
        assertEquals(1, harness.requests("app/upgrade").size());
    }

    @Test
    public void feedbackNeedsQuestionAndContactAndIsSent() {
        harness.launchSignedIn();
        click(R.id.rl_about);
        click(R.id.rl_contact_me);
        TextView save = view(R.id.tv_save);
        type(R.id.et_question, "声音太小");
        // The counter shows length/200, so the four-character question gives 4/200.
        assertEquals("4/200", ((TextView) view(R.id.tv_len)).getText().toString());
        // Save is enabled only while both the question and the contact are non-empty; clearing the
        // question disables it again.
        assertFalse(save.isEnabled());
        type(R.id.et_contact, "13800000000");
        assertTrue(save.isEnabled());
        type(R.id.et_question, "");
        assertFalse(save.isEnabled());
        type(R.id.et_question, "声音太小");
        assertTrue(save.isEnabled());
        click(R.id.tv_save);
        waitFor(() -> "提交成功".equals(toast()));
        // After success the feedback screen closes back to About, and the server holds one entry
        // with the signed-in account's uuid, the contact and the content.
        assertEquals("AboutAppFragment", screen());
        assertEquals("[{accountUuid=0b8e1c2a-0000-4000-8000-000000000001, contact=13800000000, content=声音太小}]",
                harness.server.state.feedback.toString());
    }

    @Test
    public void likesSortedWithHeadersPlayedOnTheSpeakerAndRemovedBySwipe() {
        harness.launchSignedIn();
        click(R.id.rl_mylike);
        idleFor(500);
        RecyclerView music = page(0);
        // The first tab holds three liked music items.
        waitFor(() -> music.getChildCount() == 3);
        // In drawing order the letter headers come first, then each row's title, artist and delete
        // label.
        assertEquals("[#, Q, Y, 8号风球, 周小海, 删除, 青青河边草, 江小青, 删除, 月光小夜曲, 林小月, 删除]", drawn(music));
        // Tapping a row's content area, rather than its delete button, makes the app send that
        // item to speaker bgms-1; the title and artist then show in the server's play status.
        music.getChildAt(0).findViewById(R.id.rl_content).performClick();
        waitFor(() -> "8号风球".equals(play().playTitle));
        assertEquals("周小海", play().playName);

        ((TabLayout) view(R.id.tablayout)).getTabAt(1).select();
        idleFor(500);
        RecyclerView audio = page(1);
        waitFor(() -> audio.getChildCount() == 3);
        assertEquals("[#, X, 《山海奇谈》全本演播, 山海奇谈 第1集, 删除, 西游记, 西游记 第1集, 删除, 小熊的睡前故事, 小熊的睡前故事 第2集, 删除]", drawn(audio));
        audio.getChildAt(0).findViewById(R.id.rl_content).performClick();
        waitFor(() -> "山海奇谈 第1集".equals(play().playName));
        assertEquals("《山海奇谈》全本演播", play().playTitle);

        View row = audio.getChildAt(1);
        View delete = row.findViewById(R.id.btn_delete);
        swipe(audio, row);
        // After the swipe the row stays scrolled open by exactly the delete button's width.
        assertEquals(delete.getWidth(), row.getScrollX());
        delete.performClick();
        waitFor(() -> audio.getChildCount() == 2);
        assertEquals("[#, X, 《山海奇谈》全本演播, 山海奇谈 第1集, 删除, 小熊的睡前故事, 小熊的睡前故事 第2集, 删除]", drawn(audio));
        List<Integer> ids = new ArrayList<>();
        for (ControlCenterServer.Like like : harness.server.state.likes.get(MainApplication.getmAccountUuid())) {
            ids.add(like.id);
        }
        // Deleting the second audio row removes its like on the server, leaving ids 1, 2, 3, 5 and
        // 6.
        assertEquals("[1, 2, 3, 5, 6]", ids.toString());
    }

    @Test
    public void aLikePlaysOnlyOnAnOnlineSpeakerAndTheLastRemovedLeavesTheEmptyText() {
        List<ControlCenterServer.Like> likes = harness.server.state.likes.get("0b8e1c2a-0000-4000-8000-000000000001");
        // Keeps only the account's first like, so the music tab shows a single row.
        likes.subList(1, likes.size()).clear();
        harness.launchSignedIn();
        click(R.id.rl_mylike);
        idleFor(500);
        RecyclerView music = page(0);
        waitFor(() -> music.getChildCount() == 1);
        // When bgms-1 leaves group A1B2C3, the app's current member must switch to bgms-2.
        harness.server.memberLeaves("A1B2C3", "bgms-1");
        waitFor(() -> "bgms-2".equals(MainApplication.getCurrentMemberUuid()));
        music.getChildAt(0).findViewById(R.id.rl_content).performClick();
        // With bgms-2 current, the tap only shows the offline toast.
        assertEquals("您的背景音乐主机已离线!", toast());
        harness.server.memberLeaves("A1B2C3", "bgms-2");
        waitFor(() -> MainApplication.getCurrentMember() == null);
        music.getChildAt(0).findViewById(R.id.rl_content).performClick();
        assertEquals("当前没有背景音乐主机！", toast());
        // Once no member is left, a different toast appears, and neither tap sent a control/add
        // request.
        assertEquals(0, harness.requests("control/add").size());

        swipe(music, music.getChildAt(0));
        music.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        // Removing the last like shows tv_no_like in the list's parent, and the server's list is
        // then empty.
        waitFor(() -> ((View) music.getParent()).findViewById(R.id.tv_no_like).isShown());
        assertTrue(likes.isEmpty());
    }

    @Test
    public void twoLikesUnderHashCompareEqualSoLongListsSort() {
        SortModel<String> digit = new SortModel<>("#", "1999"), quoted = new SortModel<>("#", "《山海奇谈》");
        // Two entries under the # header must compare as 0 in both orders. Collections.sort can
        // throw IllegalArgumentException on longer lists when a comparator is inconsistent.
        assertEquals(0, new PinyinComparator().compare(digit, quoted));
        assertEquals(0, new PinyinComparator().compare(quoted, digit));
    }
}
