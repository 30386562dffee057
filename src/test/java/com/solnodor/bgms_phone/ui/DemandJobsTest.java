/*
 * Drives the audio-on-demand screens end to end under Robolectric, signed in through the Harness
 * and backed by its ControlCenterServer. It covers the recommend page and its rows, album detail
 * with tracks and intro, banners, search, the recommendation pop-up and playing a track on a
 * speaker. Tests find their views through the static helpers at the bottom, which walk the
 * fragment tree: page() finds the visible category page, and slot() scrolls its list so that a
 * position is laid out. row(), change() and hotAlbums() all build on slot(). Timing is driven by
 * idleFor and runFor, so each step waits a fixed stretch for loads and animations before it
 * checks.
 */
package com.solnodor.bgms_phone.ui;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnodor.bgms_phone.Harness;
import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.ui.adapter.BaseRvAdapter;
import com.solnodor.bgms_phone.ui.fragments.demand.AlbumDetailFragment;
import com.solnodor.bgms_phone.ui.fragments.demand.IntroFragment;
import com.solnodor.bgms_phone.ui.fragments.demand.TrackFragment;
import com.solnodor.bgms_phone.ui.fragments.main.DemandFragment;
import com.solnodor.bgms_phone.ui.fragments.main.MainFragment;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import controlcenter.ControlCenterServer;

import static com.solnodor.bgms_phone.Harness.click;
import static com.solnodor.bgms_phone.Harness.idleFor;
import static com.solnodor.bgms_phone.Harness.screen;
import static com.solnodor.bgms_phone.Harness.texts;
import static com.solnodor.bgms_phone.Harness.toast;
import static com.solnodor.bgms_phone.Harness.top;
import static com.solnodor.bgms_phone.Harness.type;
import static com.solnodor.bgms_phone.Harness.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Audio on demand, from the launcher through the real screens to the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class DemandJobsTest {

    @Rule
    public Harness harness = new Harness();

    /** Banners, the three themed rows and hot albums; load more, pull to refresh, a tab away and back. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void recommendPagePagesAndRefreshes() {
        harness.launchSignedIn();
        idleFor(1500);
        // One dot per banner page.
        assertEquals(4, ((ViewGroup) page().findViewById(R.id.ll_dots)).getChildCount());
        assertTrue(texts(page()).containsAll(Arrays.asList("书虫最爱", "娱乐段子", "儿童精选", "9876.5万", "45集")));
        // The hot-album list starts with one page of 10.
        assertEquals(10, hotAlbums().getAdapter().getItemCount());

        RecyclerView rv = page().findViewById(R.id.recylerview);
        rv.scrollToPosition(5);
        idleFor(20);
        // The drag moves the finger up from y 800 to 300, scrolling the list on toward its end;
        // that loads the next page of 10, so the count goes to 20.
        drag(rv, 800, 750, 700, 650, 600, 500, 400, 300, 300);
        idleFor(600);
        assertEquals(20, hotAlbums().getAdapter().getItemCount());

        // A refresh puts the list back on its first page and ends with the spinner off.
        refresh();
        assertFalse(((SwipeRefreshLayout) page().findViewById(R.id.swipe_refresh_layout)).isRefreshing());
        assertEquals(10, hotAlbums().getAdapter().getItemCount());
        assertEquals("西游记", texts(hotAlbums()).get(0));

        // Going to another tab and back must not add a page: the count stays 10.
        tab("资讯");
        tab("推荐");
        idleFor(600);
        assertEquals(10, hotAlbums().getAdapter().getItemCount());
    }

    /** "换一换" shows a row's next page; the other rows keep theirs; no tap asks for page 0. */
    @Test
    public void changeShowsTheNextPage() {
        harness.launchSignedIn();
        idleFor(1500);
        // Row 3's texts before any change; a change on row 1 and a refresh must leave them as they
        // were.
        List<String> child = row(3);
        change(1);
        refresh();
        assertEquals(child, row(3));
        change(3);
        // Compares slices rather than whole lists: before[2..6] must equal after[3..7], so after
        // one change on this row the earlier texts sit one place later.
        assertEquals(child.subList(2, 7), row(3).subList(3, 8));

        tab("儿童");
        idleFor(600);
        // Nineteen taps in a row on the children's tab, each of which must change row 0. A tap
        // that landed on a page equal to the one before, such as a wrap back to page 0, fails
        // here.
        for (int i = 0; i < 19; i++) {
            List<String> before = row(0);
            change(0);
            assertNotEquals(before, row(0));
        }
    }

    /** A hot album whose title opens a book-title mark and never closes it shows its whole title. */
    @Test
    @SuppressWarnings("unchecked")
    public void aTitleWithAnUnclosedBookTitleMarkShowsWhole() throws ReflectiveOperationException {
        harness.launchSignedIn();
        idleFor(1500);
        RecyclerView albums = hotAlbums();
        // Reaches into the adapter's private data list to give the first album a title that opens
        // 《 and never closes it, then rebinds that one item.
        Field datas = BaseRvAdapter.class.getDeclaredField("mDatas");
        datas.setAccessible(true);
        ((List<Album>) datas.get(albums.getAdapter())).get(0).setAlbumTitle("《西游记");
        albums.getAdapter().notifyItemChanged(0);
        idleFor(20);
        assertEquals("《西游记", texts(albums).get(0));
    }

    /** An album from a row: info, the track tab with paging and sort; a track error closes the loading dialog. */
    @Test
    public void albumFromARowPagesAndSortsItsTracks() {
        harness.launchSignedIn();
        idleFor(1500);
        RecyclerView rv = page().findViewById(R.id.recylerview);
        // Scrolls the recommend list so that the hot-album list is laid out before its first child
        // is tapped.
        rv.scrollToPosition(4);
        idleFor(20);
        hotAlbums().getChildAt(0).performClick();
        idleFor(1100);
        assertEquals("AlbumDetailFragment", screen());
        assertTrue(texts(top().getView()).containsAll(Arrays.asList("西游记", "演播：青山说书人", "9876.5万", "45集",
                "有声书", "\"我想听西游记\"", "\"播放西游记\"", "节目", "简介")));
        RecyclerView tracks = child(TrackFragment.class).findViewById(R.id.recylerview);
        // The first track row holds its number, then its title.
        assertEquals(Arrays.asList("1", "西游记 第1集"), texts(tracks).subList(0, 2));
        // Ascending order, with track 1 first, goes with the sort_down image.
        assertEquals(R.mipmap.sort_down, shadowOf(view(R.id.img_change_sort).getBackground()).getCreatedFromResId());
        // Each scroll to the end loads the next page, and the adapter holds one extra row, so
        // counts are n + 1. Pages of 20 over 45 tracks go 20, then 40, then 45, and stay at 45
        // once nothing is left.
        for (int n : new int[]{40, 45, 45}) {
            tracks.smoothScrollToPosition(tracks.getAdapter().getItemCount() - 1);
            idleFor(1000);
            assertEquals(n + 1, tracks.getAdapter().getItemCount());
        }
        // The extra row then reads as the no-more footer.
        assertTrue(texts(tracks).contains("没有更多了"));

        // The sort tap reverses the order: track 45 comes first, with the sort_up image.
        click(R.id.img_change_sort);
        idleFor(600);
        tracks.scrollToPosition(0);
        idleFor(20);
        assertEquals(Arrays.asList("45", "西游记 第45集"), texts(tracks).subList(0, 2));
        assertEquals(R.mipmap.sort_up, shadowOf(view(R.id.img_change_sort).getBackground()).getCreatedFromResId());

        ((AlbumDetailFragment) top()).getmAlbum().setId(1);
        // With the album's id now 1, the track request this tap sends is expected to fail, and
        // that failure must not leave the loading dialog on show.
        click(R.id.img_change_sort);
        idleFor(600);
        assertNull(shown(R.id.loading));
    }

    /** The banner row bound again by two refreshes keeps one page-change listener on its pager. */
    @Test
    public void bannerRowBoundAgainKeepsOneListener() throws ReflectiveOperationException {
        harness.launchSignedIn();
        idleFor(1500);
        refresh();
        refresh();
        // Reads ViewPager's private listener list; after two rebinds it must still hold exactly
        // one listener.
        Field listeners = ViewPager.class.getDeclaredField("mOnPageChangeListeners");
        listeners.setAccessible(true);
        assertEquals(1, ((List<?>) listeners.get(page().findViewById(R.id.vp_banner))).size());
    }

    /** The track and intro tabs with their views rebuilt show the album's first page and intro once. */
    @Test
    public void albumTabsRebuiltShowTheAlbumOnce() {
        harness.launchSignedIn();
        openAlbum();
        FragmentManager fm = top().getChildFragmentManager();
        // Detaching and then attaching each child fragment, each committed at once, tears down and
        // rebuilds their views while the fragments themselves live on.
        for (Fragment f : fm.getFragments()) {
            fm.beginTransaction().detach(f).commitNow();
            fm.beginTransaction().attach(f).commitNow();
        }
        idleFor(600);
        RecyclerView tracks = child(TrackFragment.class).findViewById(R.id.recylerview);
        // One page of 20 tracks plus the extra row, so the rebuild neither lost the list nor
        // loaded it twice; the intro shows its 3 texts once.
        assertEquals(21, tracks.getAdapter().getItemCount());
        assertEquals(Arrays.asList("1", "西游记 第1集"), texts(tracks).subList(0, 2));
        assertEquals(3, texts(child(IntroFragment.class)).size());
    }

    /** A hot cover that fails shows the load-error image; the album page's pictures that fail don't take it on. */
    @Test
    public void theListsErrorImageStaysOffTheAlbumPage() {
        harness.launchSignedIn();
        idleFor(1500);
        RecyclerView rv = page().findViewById(R.id.recylerview);
        rv.scrollToPosition(4);
        idleFor(20);
        ImageView cover = hotAlbums().getChildAt(0).findViewById(R.id.img_album);
        // Cover loads are asynchronous, so the test waits until some drawable is set; here that
        // drawable is the list's error image.
        Harness.waitFor(() -> cover.getDrawable() != null);
        assertEquals(R.mipmap.recommend_load_error, shadowOf(cover.getDrawable()).getCreatedFromResId());
        hotAlbums().getChildAt(0).performClick();
        idleFor(1100);
        // Gives the album page time to try its images. Both must stay empty rather than take on
        // the list's error image.
        Harness.runFor(500);
        assertNull(((ImageView) view(R.id.img_album)).getDrawable());
        assertNull(((ImageView) view(R.id.img_artist)).getDrawable());
    }

    /** From a banner: the first opens its album by id, the second by its track's id. */
    @Test
    public void bannerOpensItsAlbumByIdOrByTrack() {
        harness.launchSignedIn();
        idleFor(1500);
        ViewPager banner = page().findViewById(R.id.vp_banner);
        // The first banner page opens its album by id.
        tapBanner(banner);
        assertTrue(texts(top().getView()).contains("《山海奇谈》全本演播"));
        click(R.id.rl_back);
        // Jumps to the next banner page without animation, so tapBanner finds it at the scroll
        // offset; this banner opens its album through a track's id.
        banner.setCurrentItem(banner.getCurrentItem() + 1, false);
        idleFor(20);
        tapBanner(banner);
        assertTrue(texts(top().getView()).contains("西游记"));
    }

    /** Search, and an album from a search result: hot words, a hot word's results with the word in red, the intro tab. */
    @Test
    public void searchFindsAlbumsAndOpensOne() {
        harness.launchSignedIn();
        // The hint on the main screen's search bar, which must be one of the server's hot words.
        String word = ((TextView) view(R.id.tv_search_content)).getText().toString();
        click(R.id.rl_search);
        assertEquals("SearchFragment", screen());
        assertEquals("搜索 " + word, ((TextView) view(R.id.et_search)).getHint().toString());
        List<String> hot = texts(view(R.id.recylerview));
        assertEquals(9, hot.size());
        assertTrue(harness.server.state.hotwords.toString().contains(word));

        RecyclerView words = view(R.id.recylerview);
        // Uses a word's index in the list's texts as its child index, which holds while each
        // hot-word item carries one text.
        words.getChildAt(hot.indexOf("睡前故事")).performClick();
        idleFor(20);
        assertEquals("（1条结果）", ((TextView) view(R.id.tv_result_count)).getText().toString());
        TextView title = ((RecyclerView) view(R.id.recylerview_result)).getChildAt(0).findViewById(R.id.tv_album_name);
        assertEquals("小熊的睡前故事", title.getText().toString());
        // The match is colored: in 小熊的睡前故事 the word 睡前故事 begins at index 3, and the first
        // ForegroundColorSpan in the 7-character title must start there.
        assertEquals(3, ((Spanned) title.getText()).getSpanStart(((Spanned) title.getText()).getSpans(0, 7, ForegroundColorSpan.class)[0]));

        // Typing a query is enough to search; no submit tap follows.
        type(R.id.et_search, "长夜书灯");
        idleFor(20);
        item(view(R.id.recylerview_result), 0).performClick();
        idleFor(1100);
        ((TabLayout) view(R.id.tablayout)).getTabAt(1).select();
        idleFor(100);
        // The intro tab's texts, checked whole and in order.
        assertEquals(Arrays.asList("每晚一章，陪你读完一本好书。", "本季选读散文与短篇小说。", "适合睡前收听"),
                texts(child(IntroFragment.class)));
    }

    /** Clearing the field brings the hot words back; a failed search takes the spinner away. */
    @Test
    public void emptyOrFailedSearch() {
        harness.launchSignedIn();
        click(R.id.rl_search);
        type(R.id.et_search, "故事");
        idleFor(20);
        assertEquals("（3条结果）", ((TextView) view(R.id.tv_result_count)).getText().toString());
        type(R.id.et_search, "");
        assertTrue(view(R.id.tv_top).isShown());
        assertEquals(9, texts(view(R.id.recylerview)).size());
        assertEquals(0, ((RecyclerView) view(R.id.recylerview_result)).getAdapter().getItemCount());

        // A query of a single space is expected to fail the search, and the loading view must not
        // be left on show.
        type(R.id.et_search, " ");
        idleFor(20);
        assertFalse(view(R.id.ll_load).isShown());
    }

    /** The recommendation pops up and opens its album; within 5 h a new start asks for none. */
    @Test
    public void recommendationPopsUpAtMostEveryFiveHours() {
        harness.launchSignedIn();
        // Waits for the pop-up's cover image to appear in a showing dialog, then taps it.
        Harness.waitFor(() -> shown(R.id.img_cover) != null);
        shown(R.id.img_cover).performClick();
        idleFor(600);
        assertEquals("AlbumDetailFragment", screen());
        assertTrue(texts(top().getView()).contains("西游记"));

        // A second launch right away, well within five hours, must not request images/get again:
        // there is still one such request in total.
        harness.launch();
        assertEquals(1, harness.requests("images/get").size());
    }

    /** A track plays on the current speaker, as the server records. */
    @Test
    public void trackPlaysOnTheSpeaker() {
        harness.launchSignedIn();
        openAndTapTrack();
        Harness.waitFor(() -> "点播成功!".equals(toast()));
        // The server's play record for speaker bgms-1 holds the album, the third track and their
        // titles.
        ControlCenterServer.Play play = harness.server.state.playStatus.get("bgms-1");
        assertEquals(Arrays.asList("3001", "300103", "西游记", "西游记 第3集"),
                Arrays.asList(play.albumId, play.trackId, play.playTitle, play.playName));
    }

    /** Speaker offline, no speaker, no group; none sends anything. */
    @Test
    public void trackNeedsAGroupAndAnOnlineSpeaker() {
        // An account without a group skips the join screen; tapping a track then only shows a
        // toast.
        Harness.storeCredentials("13900000000", "654321");
        harness.launch();
        click(R.id.tv_enter);
        openAndTapTrack();
        assertEquals("请先前往'我的页面'加入群组", toast());

        ControlCenterServer.Group group = harness.server.group("A1B2C3");
        // Member 1 of the group is set offline, so a signed-in launch refuses to play.
        group.members.get(1).online = 0;
        harness.launchSignedIn();
        openAndTapTrack();
        assertEquals("您的背景音乐主机已离线!", toast());

        // Holds the server's lock while editing its member list, since the server may read that
        // list from another thread. Removing indexes 1 and 2 leaves only member 0.
        synchronized (harness.server) {
            group.members.subList(1, 3).clear();
        }
        harness.launch();
        openAndTapTrack();
        assertEquals("当前没有背景音乐主机！", toast());
        // None of the three cases sent a userChooes request.
        assertEquals(0, harness.requests("userChooes").size());
    }

    // ---------------------------------------------------------------------------------------------

    /** The view with this id in a dialog on show, or null. */
    private static View shown(int id) {
        // getShownDialogs includes dialogs that were shown at any point, so each one's isShowing
        // is checked as well.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d.findViewById(id);
            }
        }
        return null;
    }

    /** The category page on show. */
    private static View page() {
        // The visible category is the DemandFragment child whose user-visible hint is set; the
        // result is null if no child has it.
        DemandFragment demand = (DemandFragment) ((MainFragment) top()).getAdapter().getFragment(DemandFragment.TAG());
        for (Fragment f : demand.getChildFragmentManager().getFragments()) {
            if (f.getUserVisibleHint()) {
                return f.getView();
            }
        }
        return null;
    }

    /**
     * Returns the view of the first child fragment of the top screen that has the given class, or
     * null; the tests use it for the album tabs.
     */
    private static View child(Class<?> type) {
        for (Fragment f : top().getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    /**
     * A RecyclerView only has views for laid-out positions, so this scrolls there and idles before
     * looking. The result can still be null if the position did not get laid out.
     */
    private static View item(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        idleFor(20);
        return rv.getLayoutManager().findViewByPosition(position);
    }

    /**
     * The item at a position in the visible category page's list, laid out first.
     */
    private static View slot(int position) {
        return item(page().findViewById(R.id.recylerview), position);
    }

    private static List<String> row(int position) {
        return texts(slot(position));
    }

    /**
     * Taps the row's change control, then waits 400 ms for the new page.
     */
    private static void change(int position) {
        slot(position).findViewById(R.id.ll_change).performClick();
        idleFor(400);
    }

    /**
     * The hot-album list is the second-to-last item of the page's list.
     */
    private static RecyclerView hotAlbums() {
        RecyclerView rv = page().findViewById(R.id.recylerview);
        return (RecyclerView) slot(rv.getAdapter().getItemCount() - 2);
    }

    /**
     * Selects each tab whose label equals name; an unknown name selects nothing.
     */
    private static void tab(String name) {
        TabLayout tabs = view(R.id.tablayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (name.equals(tabs.getTabAt(i).getText().toString())) {
                tabs.getTabAt(i).select();
            }
        }
        idleFor(20);
    }

    /** Pull to refresh: the listener the layout calls once its spinner has come down. */
    private static void refresh() {
        // Sets the layout refreshing, then calls its private listener directly, as a pull gesture
        // would once the spinner has come down. A missing field fails the test with an
        // AssertionError.
        SwipeRefreshLayout layout = page().findViewById(R.id.swipe_refresh_layout);
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idleFor(400);
    }

    /** A finger down at the first y, moved through the others and lifted at the last. */
    private static void drag(View v, float... ys) {
        // All events share t as their down time and sit 20 ms apart at x 100, with 20 ms of idling
        // between them. For example, the ys 800, 750, … 300, 300 give one down, seven moves and
        // one up.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 100, ys[i], 0));
            idleFor(20);
        }
    }

    private static void tapBanner(ViewPager banner) {
        for (int i = 0; i < banner.getChildCount(); i++) {
            // The child whose left edge equals the pager's scroll offset is the page on screen,
            // and only that child is tapped.
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                banner.getChildAt(i).performClick();
            }
        }
        idleFor(600);
        assertEquals("AlbumDetailFragment", screen());
    }

    /** Opens 西游记 from a search. */
    private static void openAlbum() {
        // Searches for the album, taps the first result, then allows 1100 ms for the detail screen
        // to load.
        click(R.id.rl_search);
        type(R.id.et_search, "西游记");
        idleFor(20);
        item(view(R.id.recylerview_result), 0).performClick();
        idleFor(1100);
    }

    /** Opens 西游记 from a search and taps its third track. */
    private static void openAndTapTrack() {
        openAlbum();
        RecyclerView tracks = child(TrackFragment.class).findViewById(R.id.recylerview);
        // Position 2 is the third track, the one trackPlaysOnTheSpeaker expects.
        item(tracks, 2).performClick();
        idleFor(20);
    }
}
