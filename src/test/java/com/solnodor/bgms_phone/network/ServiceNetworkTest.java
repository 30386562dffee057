package com.solnodor.bgms_phone.network;

import com.solnodor.bgms_phone.Harness;
import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.presenter.demand.DemandCtrlPresenter;
import com.solnodor.bgms_phone.presenter.demand.RecommendPresenter;
import com.solnodor.bgms_phone.presenter.demand.XmlyGetHotwordsPresenter;
import com.solnodor.bgms_phone.presenter.main.FeedbackPresenter;
import com.solnodor.bgms_phone.presenter.main.UpdatePresenter;
import com.solnodor.bgms_phone.presenter.smarthome.LikePrenstener;
import com.solnodor.bgms_phone.presenter.smarthome.PlayPrenstener;
import com.solnodor.bgms_phone.presenter.smarthome.WarningsPresenter;
import com.solnodor.bgms_phone.ui.views.ICheckUpdateView;
import com.solnodor.bgms_phone.ui.views.ICommonView;
import com.solnodor.bgms_phone.ui.views.IDemandView;
import com.solnodor.bgms_phone.ui.views.IGetWarningsView;
import com.solnodor.bgms_phone.ui.views.ILikeView;
import com.solnodor.bgms_phone.ui.views.IPlayStatusView;
import com.solnodor.bgms_phone.ui.views.IRecommendView;
import com.solnodor.bgms_phone.ui.views.IXmlyGetHotwordsView;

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
public class ServiceNetworkTest {

    @Rule
    public Harness harness = new Harness();

    private final List<String> calls = new ArrayList<>();

    @Before
    public void signedIn() {
        harness.signIn();
    }

    @Test
    public void updateOnlyWhenTheServerHasANewerVersion() {
        UpdatePresenter update = new UpdatePresenter(record(ICheckUpdateView.class, calls));
        update.checkUpdate("1.0.0");
        assertTrue(waitForCall(calls, "onNewAppVersion").contains("\"version\":\"1.1.0\""));
        calls.clear();
        update.checkUpdate("1.1.0");
        assertEquals("onNewAppVersion:null", waitForCall(calls, "onNewAppVersion"));
    }

    @Test
    public void likesListAndRemoveByRecordId() {
        LikePrenstener likes = new LikePrenstener(record(ILikeView.class, calls));
        likes.getLike();
        assertTrue(waitForCall(calls, "onLikeGetSuccess").contains("月光小夜曲"));
        likes.removeLike(1);
        waitForCall(calls, "onLikeRemoveSuccess");
        assertEquals(5, harness.server.state.likes.get(MainApplication.getmAccountUuid()).size());
        likes.removeLike(1);
        waitForCall(calls, "onLikeRemoveError");
    }

    @Test
    public void playStatusDemandAndWarningsOfTheCurrentSpeaker() {
        PlayPrenstener play = new PlayPrenstener(record(IPlayStatusView.class, calls));
        play.getPlayStatus();
        assertTrue(waitForCall(calls, "onPlayStatusChanged").contains("\"playTitle\":\"西游记\""));

        new DemandCtrlPresenter(record(IDemandView.class, calls)).ctriAudio("bgms-1", "3002", "300203", "《山海奇谈》全本演播", "山海奇谈 第3集");
        waitForCall(calls, "onDemandSuccess");
        calls.clear();
        play.getPlayStatus();
        assertTrue(waitForCall(calls, "onPlayStatusChanged").contains("\"playName\":\"山海奇谈 第3集\""));

        harness.server.warning("bgms-1", "烟感");
        new WarningsPresenter(record(IGetWarningsView.class, calls)).getWarnings();
        assertTrue(waitForCall(calls, "onGetWarnings").contains("烟感"));
    }

    @Test
    public void feedbackRecommendationAndHotWords() {
        new FeedbackPresenter(record(ICommonView.class, calls)).feedback("13800000000", "声音太小");
        waitForCall(calls, "onCommonSuccess");
        assertEquals("声音太小", harness.server.state.feedback.get(0).get("content"));
        assertEquals("13800000000", harness.server.state.feedback.get(0).get("contact"));

        new RecommendPresenter(record(IRecommendView.class, calls)).getRecommend();
        assertTrue(waitForCall(calls, "onRecommend").contains("\"album\":\"西游记\""));
        new XmlyGetHotwordsPresenter(record(IXmlyGetHotwordsView.class, calls)).getHotwords();
        assertTrue(waitForCall(calls, "onXmlyGetHotwords").contains("相声"));
    }
}
