/*
 * Pull-up footer for a list. setFooterHeight resizes the inner layout to the drag distance and
 * switches between NORMAL and READY at a 50dp threshold; entering READY flips the arrow 180
 * degrees. load() moves to LOADING, pins the height at the threshold and swaps the arrow for a
 * progress bar. reset() returns to NORMAL with zero height, and canLoadMore() tells the caller
 * whether a release should start loading.
 */
package com.solnodor.bgms_phone.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.utils.LogUtil;

public class RvFooterView extends RelativeLayout {
    private static final String TAG=RvFooterView.class.getSimpleName();
    public static final int STATE_NORMAL=1; //普通
    public static final int STATE_READY=2; //释放
    public static final int STATE_LOADING=3; //加载中
    public static final int STATE_COMPLETED=4; //完成加载

    /**
     * setState returns early when asked for the current state, so each transition's view changes
     * run only once.
     */
    private int mState=STATE_NORMAL;
    private ImageView imgLoad;
    private RelativeLayout mRlFooter;
    private int mHeight; // footer 高度
    private ProgressBar mLoadBar;

    public RvFooterView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Pixel threshold between NORMAL and READY, and the fixed height while LOADING.
        mHeight = getResources().getDimensionPixelSize(R.dimen.dp_50);
        View view = View.inflate(getContext(), R.layout.fragment_demand_content_footer, null);

        mRlFooter = view.findViewById(R.id.rl_footer);
        imgLoad = view.findViewById(R.id.img_load_more);
        mLoadBar = view.findViewById(R.id.progressBar);

        // Height 0 keeps the footer hidden until setFooterHeight grows it.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        this.addView(view, layoutParams);
    }

    /**
     * 设置 footer 高度
     *
     * @param height footer 初始高度为 0 即为隐藏，随着用户上滑高度增大
     */
    public void setFooterHeight(int height) {
        changeRelativeLayoutHeight(mRlFooter, height);
        LogUtil.e(TAG, "setFooterHeight " + height);
        // Example: if dp_50 resolves to 100px, a height of 99 gives NORMAL and 100 or more gives
        // READY. A height under the threshold while LOADING also drops back to NORMAL, hiding the
        // progress bar.
        if (height >= mHeight) {
            setState(STATE_READY);
        } else {
            setState(STATE_NORMAL);
        }
    }

    /**
     * 设置 Footer 加载动画状态
     *
     * @param state
     */
    public void setState(int state) {
        if (mState == state) return;
        switch (state) {
            case STATE_NORMAL:
                imgLoad.clearAnimation();
                imgLoad.setVisibility(VISIBLE);
                mLoadBar.setVisibility(GONE);
                break;
            case STATE_READY:
                // Only a move from NORMAL starts the flip, so READY reached from LOADING does not
                // animate and the arrow stays invisible.
                if (mState == STATE_NORMAL) {
                    startAnimation();
                }
                break;
            case STATE_LOADING:
                changeRelativeLayoutHeight(mRlFooter, mHeight);
                imgLoad.clearAnimation();
                imgLoad.setVisibility(INVISIBLE);
                mLoadBar.setVisibility(VISIBLE);
                break;
        }
        // Values with no case, such as STATE_COMPLETED, change no views and are only recorded
        // here.
        mState = state;
    }

    public boolean canLoadMore() {
        LogUtil.e(TAG, "canLoadMore " + mState);
        // Reads the height from the last measure pass, in raw pixels, so a setFooterHeight call
        // not yet laid out is not reflected.
        return mState == STATE_READY && mRlFooter.getMeasuredHeight() >= 80;
    }

    public void load() {
        setState(STATE_LOADING);
    }

    /**
     * 改变布局高度
     *
     * @param relativeLayout
     * @param value
     */
    private void changeRelativeLayoutHeight(RelativeLayout relativeLayout, int value) {
        // The cast requires mRlFooter's layout params to be RelativeLayout.LayoutParams, that is,
        // its parent must be a RelativeLayout.
        LayoutParams layoutParams = (LayoutParams) relativeLayout.getLayoutParams();
        layoutParams.height = value;
        relativeLayout.setLayoutParams(layoutParams);
    }

    /**
     * 开始 Footer load 动画
     */
    private void startAnimation() {
        LogUtil.e(TAG, "startAnimation");
        Animation animation = new RotateAnimation(0, 180f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(250);
        // fillAfter keeps the arrow flipped until NORMAL or LOADING clears the animation.
        animation.setFillAfter(true);
        imgLoad.startAnimation(animation);
    }

    public void reset() {
        // Setting NORMAL first clears the animation and hides the progress bar, even from LOADING.
        // The setFooterHeight(0) that follows only shrinks the layout, because its own NORMAL
        // request returns early.
        setState(STATE_NORMAL);
        setFooterHeight(0);
    }

}
