/*
 * Handles the current group screen. It shows the group's name and id, lists its member devices in
 * a horizontal strip, lets the user pick the current member, opens the group QR screen and handles
 * leaving the group. Member data comes from MainApplication when cached; otherwise GroupPresenter
 * fetches it and the result arrives in onGetMembersCompleted. One onClick serves the header rows,
 * the exit dialog buttons and every member row, so member rows fall to the default branch. The
 * chosen member's uuid and a changed flag are written to MainApplication.
 */
package com.solnodor.bgms_phone.ui.fragments.me;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.model.bean.Member;
import com.solnodor.bgms_phone.model.response.GroupJoinResponse;
import com.solnodor.bgms_phone.presenter.login.GroupPresenter;
import com.solnodor.bgms_phone.ui.fragments.BaseFragment;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;
import com.solnodor.bgms_phone.ui.views.IGroupView;
import com.solnodor.bgms_phone.ui.widget.AutoTextView;

import java.util.List;

/**
 * 当前音乐的家庭信息
* **/

public  class FamilyFragment  extends BaseFragment  implements  View.OnClickListener,IGroupView {


    private HorizontalScrollView mScrollView;
    private LinearLayout mLlMember;
    private RelativeLayout mRlGroupName, mRlGroupId;
    private TextView mTvGroupName, mTvGroupId;
    /**
     * Kept so that a second exit tap while the dialog is showing does not open another, and so
     * that its buttons can dismiss it.
     */
    private Dialog mExitDialog;
    private RelativeLayout mRlExitGroup;
    private GroupPresenter mGroupPresenter;
    private TextView mTvNoMember;


    public FamilyFragment(){
        // Required empty public constructor
    }

    public static FamilyFragment getInstance() {
        return new FamilyFragment();

    }
    public static String  TAG(){
        return FamilyFragment.class.getSimpleName();
    }

    @Override
    protected  int setLayoutId(){
        return R.layout.fragment_family_set;
    }


    @Override
    protected void initView() {

        adjustDisplayArea(R.id.layout_root);
        findView();

    }

    private void findView(){

        mRootView.findViewById(R.id.rl_back).setOnClickListener(this);

        mScrollView = mRootView.findViewById(R.id.scorllview);
        mLlMember = mRootView.findViewById(R.id.ll_member);
        mRlGroupName = mRootView.findViewById(R.id.rl_group_name);
        mRlGroupId = mRootView.findViewById(R.id.rl_group_id);
        mRlExitGroup = mRootView.findViewById(R.id.rl_exit_group);
        mTvNoMember = mRootView.findViewById(R.id.tv_no_member);

        mRlExitGroup.setOnClickListener(this);

        mTvGroupName = mRootView.findViewById(R.id.tv_group_name);
        mTvGroupId = mRootView.findViewById(R.id.tv_group_id);
        mRlGroupId.setOnClickListener(this);
        mRlGroupName.setOnClickListener(this);
        mRootView.findViewById(R.id.rl_group_code).setOnClickListener(this);

        // These read MainApplication.getGroupInfo() directly, so a group must be set before this
        // screen is built.
        mTvGroupName.setText(MainApplication.getGroupInfo().getName());
        mTvGroupId.setText(MainApplication.getGroupInfo().getId());

    }

    @Override
    protected void initData() {
        mGroupPresenter = new GroupPresenter(this);

        // A null cache starts a fetch whose result is drawn by onGetMembersCompleted, and the
        // changed flag is set before fetching. With a cached list, the strip is shown at once.
        if(MainApplication.getMembers() == null){
            MainApplication.setCurrentMemberChanged(true);
            mGroupPresenter.getMembers(MainApplication.getGroupInfo().getId());
        }else{
            mTvNoMember.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
            showMembers(MainApplication.getMembers());
        }

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {


        switch (v.getId()){
            case R.id.rl_back:
                FragmentsManger.pop();
                break;
            case R.id.rl_group_code:
                FragmentsManger.addFragment(FamilyCodeFragment.getInstance());
                break;
            case R.id.rl_exit_group:
                showExit();
                break;
            case R.id.rl_group_id:
                break;
            case R.id.rl_group_name:
                break;
            case R.id.ll_no:
                mExitDialog.dismiss();
                break;
            case R.id.ll_yes:
                doExitGroup();
                break;
            // Member rows made in showMembers register this fragment as their click listener and
            // end up here, along with any other view not matched above.
            default:
                doMemberLinearlayoutClick(v);
                break;


        }

    }




    /**
     * Walks every row and matches the tapped view by identity. The row's position is then used as
     * an index into MainApplication.getMembers(), which relies on the strip having been built from
     * that same list, in the same order.
     */
    private  void doMemberLinearlayoutClick(View v){

        MainApplication.setCurrentMemberChanged(true);

        int childCount = mLlMember.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = mLlMember.getChildAt(i);

            ImageView imgGou = childAt.findViewById(R.id.img_gou);
            AutoTextView tvName = childAt.findViewById(R.id.tv_name);

            if(v == childAt){
                imgGou.setVisibility(View.VISIBLE);
                tvName.setTextColor(getResources().getColor(R.color.red_orange));
                tvName.start();
                MainApplication.setCurrentMemberUuid(MainApplication.getMembers().get(i).getUuid());
            }else{
                tvName.stop();
                imgGou.setVisibility(View.INVISIBLE);
                tvName.setTextColor(getResources().getColor(R.color.gray));
            }



        }

    }


    @Override
    public void onPreJoin() {
        loadingDialog(R.layout.dialog_loading);
    }

    @Override
    public void onJoinError() {
        cancelLoadingDialog();
        toast("获取背景音乐主机失败,请检查您的网络");
    }

    @Override
    public void onGetMembersCompleted(List<Member> lstMember) {

        cancelLoadingDialog();
        // A null list shows the no-member message. An empty but non-null list shows the strip with
        // no rows.
        if(lstMember == null){
            mScrollView.setVisibility(View.GONE);
            mTvNoMember.setVisibility(View.VISIBLE);
        }else{
            mTvNoMember.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
            showMembers(lstMember);
        }


    }

    @Override
    public void onJoinCompleted(GroupJoinResponse groupJoinResponse) {

    }

    /**
     * Position of the current member, set by the last showMembers pass. It is 0 when no member
     * uuid matches.
     */
    private int index;

    /**
     * Rebuilds the strip from scratch on each call, so repeated calls never duplicate rows. Every
     * row gets the same fixed square size from one dimension resource.
     */
    @SuppressLint("ResourceAsColor")
    private void showMembers(List<Member> lstMember){

        mLlMember.removeAllViews();
        index = 0;

        LinearLayout.LayoutParams layoutParams = new LinearLayout
                .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_130);
        layoutParams.width = getResources().getDimensionPixelSize(R.dimen.dp_130);
        for (int i = 0; i < lstMember.size(); i++) {
            View view = View.inflate(mActivity, R.layout.pad_layout, null);
            AutoTextView tvName = view.findViewById(R.id.tv_name);
            ImageView imgGou = view.findViewById(R.id.img_gou);
            if(!TextUtils.isEmpty(lstMember.get(i).getName())){
                tvName.setText(lstMember.get(i).getName());
            }else{
                //未知的背景音乐主机
                tvName.setText(getString(R.string.unknown_bgms));
            }

            // Only an online value of exactly 1 counts as online. Any other value appends the
            // offline label.
            if(lstMember.get(i).getOnline() == 1){
                //在线
                tvName.append(getString(R.string.online));
            }else{
                tvName.append(getString(R.string.offline));
            }


            //是否是当前使用的成员
            if(lstMember.get(i).getUuid().equals(MainApplication.getCurrentMemberUuid())){
                // If several members shared the current uuid, the last one would win. getUuid()
                // must not be null here, or the equals call throws.
                index = i;
                imgGou.setVisibility(View.VISIBLE);
                tvName.requestFocus();
                tvName.setTextColor(getResources().getColor(R.color.red_orange));
                tvName.start();
            }else{
                imgGou.setVisibility(View.INVISIBLE);
                tvName.setTextColor(getResources().getColor(R.color.gray));
                tvName.stop();
            }


            view.setOnClickListener(this);

            mLlMember.addView(view, layoutParams);
        }



        // The scroll has to wait until layout has given the rows their width, so it runs in a
        // one-time global layout listener.
        mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Scrolls so that the row before the current one sits at the left edge. With index
                // 3 and rows 130 px wide, the offset is (3-1)*130 = 260. Index 0 or 1 gets no
                // scroll.
                if(index > 1){
                    View childAt = mLlMember.getChildAt(0);
                    int childWidth = childAt.getWidth();
                    mScrollView.scrollTo((index-1)*childWidth, 0);
                }
                // Removing the listener stops later layout passes from scrolling the strip again.
                mScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }


    private  void showExit(){
        // Stops a second dialog from stacking when the exit row is tapped while one is already
        // showing.
        if(mExitDialog != null && mExitDialog.isShowing()){
            return;
        }
        View view = inflateView(R.layout.dialog_confirm);
        view.findViewById(R.id.ll_no).setOnClickListener(this);
        view.findViewById(R.id.ll_yes).setOnClickListener(this);
        TextView tvTile = view.findViewById(R.id.tv_title);
        tvTile.setText(getString(R.string.confirm_exit_current_group));
        mExitDialog = buildDialog(view);
        mExitDialog.show();

    }


    /**
     * Closes the confirm dialog before showing the loading dialog. The outcome comes back through
     * onExitGroup.
     */
    private void doExitGroup(){
        mExitDialog.dismiss();
        loadingDialog(R.layout.dialog_loading);
        mGroupPresenter.exit();
    }

    @Override
    public void onExitGroup(boolean isSuccess) {

        cancelLoadingDialog();
        // On success, the state in MainApplication is reset and this screen is popped. On failure,
        // the screen stays so the user can try again.
        if(isSuccess){
            MainApplication.reset();
            toast("已退出群组");
            FragmentsManger.pop();
        }else{
            toast(getString(R.string.please_check_net));
        }

    }


    /**
     * Public so that other code can redraw the strip from the cached list. It uses the same null
     * rule as onGetMembersCompleted.
     */
    public void update(){
        if(MainApplication.getMembers() == null){
            mScrollView.setVisibility(View.GONE);
            mTvNoMember.setVisibility(View.VISIBLE);
        }else{
            mTvNoMember.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
            showMembers(MainApplication.getMembers());
        }
    }
}
