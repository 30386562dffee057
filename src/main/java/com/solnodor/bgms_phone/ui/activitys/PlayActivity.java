package com.solnodor.bgms_phone.ui.activitys;

import android.text.TextUtils;
import android.widget.TextView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.model.bean.Member;
import com.solnodor.bgms_phone.model.bean.PlayStatus;

/**
 * Describe : 正在播放界面，显示当前背景音乐主机的播放状态
 */
public class PlayActivity extends BaseActivity {

    private TextView mTvName;
    private TextView mTvPlay;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_play;
    }

    @Override
    protected void initView() {
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPlay = (TextView) findViewById(R.id.tv_play);
    }

    @Override
    protected void initData() {
        showPlayStatus(MainApplication.getPlayStatus());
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
        if (!member.online() || playStatus == null
                || TextUtils.isEmpty(playStatus.getPlayTitle()) || TextUtils.isEmpty(playStatus.getPlayName())) {
            mTvPlay.setText("没有播放内容");
            return;
        }
        String state = playStatus.isPlayState() ? "正在播放：" : "已暂停：";
        if (playStatus.playBluetooth()) {
            mTvPlay.setText(state + "蓝牙音乐");
        } else if (playStatus.playXmly()) {
            mTvPlay.setText(state + playStatus.getPlayTitle() + " - " + playStatus.getPlayName());
        } else {
            mTvPlay.setText(state + playStatus.getPlayName() + " - " + playStatus.getPlayTitle());
        }
    }
}
