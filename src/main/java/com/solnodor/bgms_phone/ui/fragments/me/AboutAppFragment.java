/*
 * Shows the about screen: it fills in the version line and routes taps on its rows to going back,
 * to three sub-screens, or to an update check. The update check is not done here. It looks up the
 * MainFragment on the fragment stack by tag, registers this fragment as that fragment's update
 * listener and asks it to check, so the reply comes back through onNewApp. If no MainFragment is
 * found, tapping the check row does nothing.
 */
package com.solnodor.bgms_phone.ui.fragments.me;

import android.view.View;
import android.widget.TextView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.ui.fragments.BaseFragment;
import com.solnodor.bgms_phone.ui.fragments.main.MainFragment;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;
import com.solnodor.bgms_phone.utils.AppVersionUtil;

/**
 * 有声的介绍界面
 * **/

public  class  AboutAppFragment  extends  BaseFragment  implements  View.OnClickListener,MainFragment.OnCheckUpdateListener{


    public AboutAppFragment(){
        // Required empty public constructor
    }

    public static AboutAppFragment getInstance() {
        return new AboutAppFragment();

    }
    public static String  TAG(){
        return AboutAppFragment.class.getSimpleName();
    }

    @Override
    protected int setLayoutId(){
        return R.layout.fragment_about_yousheng;
    }


    @Override
    protected void initView() {
        adjustDisplayArea(R.id.layout_root);
        findView();
    }

    @Override
    protected void initData() {


    }

    private void findView(){

        mRootView.findViewById(R.id.rl_back).setOnClickListener(this);

        TextView tvVersion = mRootView.findViewById(R.id.tv_version);
        // The text is built in two steps, so a version name such as 2.1 shows as "V 2.1".
        tvVersion.setText("V ");
        tvVersion.append(AppVersionUtil.getVersionName(mActivity.getApplicationContext()));


        mRootView.findViewById(R.id.rl_introduction).setOnClickListener(this);
        mRootView.findViewById(R.id.rl_version).setOnClickListener(this);
        mRootView.findViewById(R.id.rl_check).setOnClickListener(this);
        mRootView.findViewById(R.id.rl_contact_me).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.rl_back:
                FragmentsManger.pop();
                break;
            case R.id.rl_introduction:
                FragmentsManger.addFragment(YSIntroductionFragment.getInstance());
                break;
            case R.id.rl_version:
                FragmentsManger.addFragment(VersionUsageFragment.getInstance());
                break;
            case R.id.rl_check:
                checkUpdate();
                break;
            case R.id.rl_contact_me:
                FragmentsManger.addFragment(FeedbackFragment.getInstance());
                break;
             default:
                 break;

        }

    }



    /**
     * The listener is registered before checkUpdate is called, so the result of this very check
     * can reach onNewApp.
     */
    private void checkUpdate(){
        MainFragment mainFragment = (MainFragment) FragmentsManger.findFragmentByTag(MainFragment.TAG());
        if(mainFragment != null){
            mainFragment.setOnCheckUpdateListener(this);
            mainFragment.checkUpdate(true);
        }
    }



    @Override
    public void onNewApp(String msg) {
        if(msg == null){
            toast("已是最新版本");
        }
    }
}
