/*
 * Lists skills in a vertical RecyclerView and opens a SkillDetailFragment for a tapped item.
 * initData creates a SkillPresenter and asks it for skills, and the presenter reports back through
 * the ISkillView callbacks. onPre shows a loading dialog and onGetSkillError closes it.
 * onGetSkillSuccess stores the list and posts a delayed message, and the handler for that message
 * builds the adapter and closes the dialog. The stored list is shared by the adapter and
 * onItemClick.
 */
package com.solnodor.bgms_phone.ui.fragments.me;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.model.bean.SkillData;
import com.solnodor.bgms_phone.presenter.login.SkillPresenter;
import com.solnodor.bgms_phone.ui.adapter.SkillRvAdapter;
import com.solnodor.bgms_phone.ui.fragments.BaseFragment;
import com.solnodor.bgms_phone.ui.listener.OnItemClickListener;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;
import com.solnodor.bgms_phone.ui.views.ISkillView;

import java.util.List;

public class SkillFragment extends BaseFragment implements View.OnClickListener, ISkillView, OnItemClickListener {

    private static final String TAG = TAG();
    /**
     * Delay in milliseconds between receiving the skill list and binding it to the list view.
     */
    public static final long DELAY_MILS = 500;
    private SkillPresenter mPresenter;
    private RecyclerView mRv;
    private SkillRvAdapter mRvAdapter;
    private List<SkillData> skillDatas;


    public static SkillFragment getInstance() {
        return new SkillFragment();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_skill_usage;
    }

    @Override
    protected void initView() {
        adjustDisplayArea(R.id.layout_root);
        findView();
    }

    private void findView() {
        mRootView.findViewById(R.id.rl_back).setOnClickListener(this);
        mRv = mRootView.findViewById(R.id.recylerview);
        mRv.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false));
    }

    @Override
    protected void initData() {
        mPresenter = new SkillPresenter(this);
        mPresenter.getSkills();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.rl_back) {
            FragmentsManger.pop();
        }
    }

    @Override
    public void onPre() {
        loadingDialog(R.layout.dialog_loading);
    }

    @Override
    public void onGetSkillError() {
        cancelLoadingDialog();
    }

    @Override
    public void onGetSkillSuccess(List<SkillData> skillDatas) {
        this.skillDatas = skillDatas;

        // The list is not shown here but bound 500 ms later in handleMessage, so after a
        // successful load the loading dialog stays up for at least that long.
        mBaseHandler.sendEmptyMessageDelayed(0,DELAY_MILS);

    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.detach();
    }

    @Override
    protected void handleMessage(Message message) {
        super.handleMessage(message);
        mRvAdapter = new SkillRvAdapter(mActivity, skillDatas);
        mRvAdapter.setOnItemClickListener(this);
        mRv.setAdapter(mRvAdapter);

        cancelLoadingDialog();
    }

    public static String TAG() {
        return SkillFragment.class.getSimpleName();
    }

    @Override
    public void onItemClick(View view, int pos) {
        // Positions come from the adapter built on skillDatas, so pos indexes the same list that
        // was handed to the adapter.
        FragmentsManger.addFragment(SkillDetailFragment.getInstance(skillDatas.get(pos)));
    }
}
