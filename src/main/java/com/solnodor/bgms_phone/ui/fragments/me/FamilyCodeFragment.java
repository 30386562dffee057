/*
 * Shows the current group as a QR code, with a back button. initData encodes a fixed prefix
 * followed by the group id from MainApplication. It puts the bitmap into the image view found in
 * initView, so initView must run first and a group must already be set.
 */
package com.solnodor.bgms_phone.ui.fragments.me;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.ui.fragments.BaseFragment;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;
import com.yzq.zxinglibrary.encode.CodeCreator;

public  class  FamilyCodeFragment  extends  BaseFragment  implements  View.OnClickListener{

    private ImageView  mImgCode;

    public FamilyCodeFragment(){
        // Required empty public constructor
    }

    public static  FamilyCodeFragment getInstance(){

        return new FamilyCodeFragment();
    }

    public static  String TAG(){

        return FamilyCodeFragment.class.getSimpleName();
    }



    @Override
    protected  int setLayoutId(){
        return R.layout.fragment_family_set_code;
    }


    @Override
    protected void initView() {
        adjustDisplayArea(R.id.layout_root);
        findView();
    }

    private void findView(){
        mImgCode  = mRootView.findViewById(R.id.img_code);
        mRootView.findViewById(R.id.rl_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // getGroupInfo() must not return null here. With a group id of 42, the encoded text is
        // "DFZT:42".
        mImgCode.setImageBitmap(createCode("DFZT:"+ MainApplication.getGroupInfo().getId()));

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.rl_back:
                FragmentsManger.pop();
                break;

            default:
                break;

        }

    }

    private Bitmap createCode(String content){
        // One dimension resource in pixels gives both sides, so the code is always square and
        // scales with screen density.
        int size = getResources().getDimensionPixelSize(R.dimen.dp_230);
        return  CodeCreator.createQRCode(content, size,size,null);
    }
}
