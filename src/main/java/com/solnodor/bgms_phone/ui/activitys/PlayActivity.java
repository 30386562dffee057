/*
 * Shows and controls playback on the selected background-music host. initData wires two
 * presenters: SmarthomeControlPresenter sends the commands JsonUtil builds, and LikePrenstener
 * checks, adds and removes favourites. Play status arrives through onPlayStatusChanged, first from
 * MainApplication's cached value and then from SmartHomeFragment pushes. It is stored in
 * mPlayStatus, which onClick and doLike read. mIsLike records whether the current program is a
 * favourite and decides whether the like button adds or removes. The screen closes itself on a
 * forced offline and detaches its presenters and listener in onDestroy.
 */
package com.solnodor.bgms_phone.ui.activitys;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.model.bean.LikeProgram;
import com.solnodor.bgms_phone.model.bean.Member;
import com.solnodor.bgms_phone.model.bean.PlayStatus;
import com.solnodor.bgms_phone.presenter.smarthome.LikePrenstener;
import com.solnodor.bgms_phone.presenter.smarthome.LikeSimpleImpl;
import com.solnodor.bgms_phone.presenter.smarthome.SmarthomeControlPresenter;
import com.solnodor.bgms_phone.ui.fragments.main.MainFragment;
import com.solnodor.bgms_phone.ui.fragments.main.SmartHomeFragment;
import com.solnodor.bgms_phone.ui.listener.OnForceOfflineListener;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;
import com.solnodor.bgms_phone.ui.views.ICommonView;
import com.solnodor.bgms_phone.utils.JsonUtil;

import java.util.List;

/**
 * Describe : 正在播放界面，显示当前背景音乐主机的播放状态，控制播放、音量，收藏当前节目
 */
public class PlayActivity extends BaseActivity implements View.OnClickListener, ICommonView,
        SmartHomeFragment.OnPlayStatusListener, OnForceOfflineListener {

    //音量范围 0..15
    private static final int VOLUME_MAX = 15;

    private TextView mTvName;
    private TextView mTvPlay;
    private TextView mTvVolume;
    private TextView mTvPlayPause;
    private TextView mTvLike;

    private SmarthomeControlPresenter mControlPresenter;
    private LikePrenstener mLikePresenter;
    private SmartHomeFragment mSmartHomeFragment;
    /**
     * Latest status received, possibly null. Button labels, volume steps and favourite matching
     * all read from it.
     */
    private PlayStatus mPlayStatus;
    /**
     * Set only through onLikeExist. It stays false until the first check completes, so a tap
     * before then adds.
     */
    private boolean mIsLike;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_play;
    }

    @Override
    protected void initView() {
        mTvName = findViewById(R.id.tv_name);
        mTvPlay = findViewById(R.id.tv_play);
        mTvVolume = findViewById(R.id.tv_volume);
        mTvPlayPause = findViewById(R.id.tv_play_pause);
        mTvLike = findViewById(R.id.tv_like);
        mTvPlayPause.setOnClickListener(this);
        mTvLike.setOnClickListener(this);
        findViewById(R.id.tv_prev).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        findViewById(R.id.tv_volume_add).setOnClickListener(this);
        findViewById(R.id.tv_volume_reduce).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The activity is the ICommonView, so control results come back through the onCommon
        // callbacks below.
        mControlPresenter = new SmarthomeControlPresenter(this);
        mLikePresenter = new LikePrenstener(new LikeSimpleImpl() {
            @Override
            public void onLikeGetSuccess(List<LikeProgram> likeList) {
                // Re-runs the existence check whenever the favourites list arrives, so mIsLike and
                // the label follow the loaded list.
                mLikePresenter.checkLikeExist(mPlayStatus);
            }

            @Override
            public void onLikeExist(boolean isExist) {
                mIsLike = isExist;
                mTvLike.setText(isExist ? "取消收藏" : "收藏");
            }

            @Override
            public void onLikeAddSuccess() {
                toast("收藏成功");
                // 刷新本地收藏列表，得到新收藏的id
                mLikePresenter.updateLocalLike();
            }

            @Override
            public void onLikeRemoveSuccess() {
                toast("已取消收藏");
                // Reuses onLikeExist so mIsLike and the label flip back to the add state together.
                onLikeExist(false);
            }

            @Override
            public void onLikeError() {
                toast("收藏失败,再试一次吧");
            }

            @Override
            public void onLikeRemoveError() {
                toast("取消收藏失败,再试一次吧");
            }
        });
        // The main screen may be absent. Then no status pushes or offline callbacks arrive, and
        // only the cached status below is shown.
        MainFragment mainFragment = (MainFragment) FragmentsManger.findFragmentByTag(MainFragment.TAG());
        if (mainFragment != null) {
            mainFragment.setOnForceOfflineListener(this);
            mSmartHomeFragment = (SmartHomeFragment) mainFragment.getAdapter().getFragment(SmartHomeFragment.TAG());
            if (mSmartHomeFragment != null) {
                // Paired with the unregistration in onDestroy.
                mSmartHomeFragment.setOnPlayStatusListener(this);
            }
        }
        // The cached status may be null before the first poll result, which renders the empty
        // state.
        onPlayStatusChanged(MainApplication.getPlayStatus());
    }

    @Override
    public void onPlayStatusChanged(PlayStatus playStatus) {
        // Assign this before showPlayStatus and hasProgram, which read the field. showPlayStatus
        // uses its parameter only after hasProgram has shown the field is non-null.
        mPlayStatus = playStatus;
        showPlayStatus(playStatus);
        // A null status counts as paused, so the button offers play.
        mTvPlayPause.setText(playStatus != null && playStatus.isPlayState() ? "暂停" : "播放");
        mTvVolume.setText("音量：" + (playStatus == null ? 0 : playStatus.getVolume()));
        mTvLike.setVisibility(hasProgram() ? View.VISIBLE : View.GONE);
        // Skipped until the favourites list is loaded; onLikeGetSuccess repeats the check at that
        // point.
        if (hasProgram() && MainApplication.getLikeProgramList() != null) {
            mLikePresenter.checkLikeExist(playStatus);
        }
    }

    /**
     * 与首页主机卡片的文字一致：喜马拉雅为 标题 - 节目，其他为 节目 - 标题
     */
    private void showPlayStatus(PlayStatus playStatus) {
        Member member = MainApplication.getCurrentMember();
        if (member == null) {
            mTvName.setText("暂无背景音乐主机");
            mTvPlay.setText("没有播放内容");
            return;
        }
        mTvName.setText(TextUtils.isEmpty(member.getName()) ? "未命名的背景音乐主机" : member.getName());
        // The host name still shows when the host is offline, but the content line falls back to
        // the empty text.
        if (!member.online() || !hasProgram()) {
            mTvPlay.setText("没有播放内容");
            return;
        }
        // Example: a Ximalaya status playing with title A and name B shows 正在播放：A - B. The same
        // values from another source show 正在播放：B - A. Bluetooth ignores both fields.
        String state = playStatus.isPlayState() ? "正在播放：" : "已暂停：";
        if (playStatus.playBluetooth()) {
            mTvPlay.setText(state + "蓝牙音乐");
        } else if (playStatus.playXmly()) {
            mTvPlay.setText(state + playStatus.getPlayTitle() + " - " + playStatus.getPlayName());
        } else {
            mTvPlay.setText(state + playStatus.getPlayName() + " - " + playStatus.getPlayTitle());
        }
    }

    private boolean hasProgram() {
        // Needs both title and name non-empty; it controls the like button's visibility and the
        // content text.
        return mPlayStatus != null && !TextUtils.isEmpty(mPlayStatus.getPlayTitle())
                && !TextUtils.isEmpty(mPlayStatus.getPlayName());
    }

    @Override
    public void onClick(View v) {
        // Like skips the host checks below. The button is visible only while hasProgram() holds,
        // so doLike can rely on mPlayStatus being set.
        if (v.getId() == R.id.tv_like) {
            doLike();
            return;
        }
        Member member = MainApplication.getCurrentMember();
        if (member == null) {
            toast("当前没有背景音乐主机！");
            return;
        }
        if (!member.online()) {
            toast("您的背景音乐主机已离线!");
            return;
        }
        // With no status known, volume steps start from 0.
        int volume = mPlayStatus == null ? 0 : mPlayStatus.getVolume();
        switch (v.getId()) {
            case R.id.tv_play_pause:
                boolean playing = mPlayStatus != null && mPlayStatus.isPlayState();
                // Toggles by the last known state; with no status, the command sent is play.
                mControlPresenter.controlSmarthome(playing ? JsonUtil.buildBgmsPause() : JsonUtil.buildBgmsPlay());
                break;
            case R.id.tv_prev:
                mControlPresenter.controlSmarthome(JsonUtil.buildBgmsPrev());
                break;
            case R.id.tv_next:
                mControlPresenter.controlSmarthome(JsonUtil.buildBgmsNext());
                break;
            case R.id.tv_volume_add:
                // Clamped to 0..VOLUME_MAX: at 15 add resends 15, and at 7 it sends 8.
                mControlPresenter.controlSmarthome(JsonUtil.buildBgmsVolume(Math.min(volume + 1, VOLUME_MAX)));
                break;
            case R.id.tv_volume_reduce:
                // At 0, reduce resends 0 rather than going negative.
                mControlPresenter.controlSmarthome(JsonUtil.buildBgmsVolume(Math.max(volume - 1, 0)));
                break;
        }
    }

    /**
     * 喜马拉雅按 节目名+专辑 收藏为有声内容，其他按 歌名+歌手 收藏为音乐，与 LikePrenstener.checkLikeExist 的匹配一致
     */
    private void doLike() {
        // Example: a Ximalaya status with title Album X and name Episode 3 gives programName
        // Episode 3 and albumOrArtist Album X. A music status with title Song and name Singer
        // gives programName Song and albumOrArtist Singer.
        boolean xmly = mPlayStatus.playXmly();
        String programName = xmly ? mPlayStatus.getPlayName() : mPlayStatus.getPlayTitle();
        String albumOrArtist = xmly ? mPlayStatus.getPlayTitle() : mPlayStatus.getPlayName();
        if (!mIsLike) {
            // Audio entries carry the track id, album and album id with an empty artist; music
            // entries carry only the artist. The new entry has no server id until the list is
            // refreshed.
            mLikePresenter.addLike(xmly
                    ? new LikeProgram("有声内容", programName, mPlayStatus.getTrackId(), albumOrArtist, mPlayStatus.getAlbumId(), "", "点播")
                    : new LikeProgram("音乐", programName, "", "", "", albumOrArtist, "本地"));
            return;
        }
        // Removal needs the stored entry's id, so this scans for the same name plus album or
        // artist. If nothing matches, no request is sent and the label is unchanged.
        for (LikeProgram like : MainApplication.getLikeProgramList()) {
            if (programName.equals(like.getProgramName()) && albumOrArtist.equals(xmly ? like.getAlbum() : like.getArtist())) {
                mLikePresenter.removeLike(like.getId());
                return;
            }
        }
    }

    @Override
    public void onCommonPre() {

    }

    @Override
    public void onCommonSuccess() {
        // 播放状态由轮询推送回来
    }

    @Override
    public void onCommonError() {
        toast("控制失败,请检查网络");
    }

    @Override
    public void onForceOffline() {
        // A forced logout reported by the main screen closes this screen too.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unhook so the fragment stops sending status to a destroyed activity.
        if (mSmartHomeFragment != null) {
            mSmartHomeFragment.setOnPlayStatusListener(null);
        }
        // Detach both presenters so late network results don't reach this activity's views.
        mControlPresenter.detach();
        mLikePresenter.detach();
    }
}
