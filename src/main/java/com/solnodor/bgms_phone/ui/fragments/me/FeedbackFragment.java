/*
 * Collects a feedback question and a contact entry and sends them through FeedbackPresenter. Two
 * text watchers keep the submit button enabled only while both fields have text, and the question
 * watcher also updates a length counter. The presenter reports progress through the three
 * ICommonView callbacks, which drive the loading dialog, a toast and, on success, going back.
 */
package com.solnodor.bgms_phone.ui.fragments.me;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solnodor.bgms_phone.R;
import com.solnodor.bgms_phone.presenter.main.FeedbackPresenter;
import com.solnodor.bgms_phone.ui.fragments.BaseFragment;
import com.solnodor.bgms_phone.ui.manager.FragmentsManger;
import com.solnodor.bgms_phone.ui.views.ICommonView;

public class FeedbackFragment  extends  BaseFragment implements  View.OnClickListener, ICommonView {



    private EditText  mEtQuestion,mEtContact;
    private TextView  mTvSave,mTvLen;

    private FeedbackPresenter mPresenter;


    public FeedbackFragment(){
        // Required empty public constructor
    }

    public static FeedbackFragment getInstance() {
        return new FeedbackFragment();

    }


    @Override
    protected int setLayoutId(){
        return R.layout.fragment_feedback;
    }


    @Override
    protected void initView() {
        adjustDisplayArea(R.id.layout_root);
        findView();
    }


    private void findView(){

        mRootView.findViewById(R.id.rl_back).setOnClickListener(this);
        mEtQuestion = mRootView.findViewById(R.id.et_question);
        mEtContact   = mRootView.findViewById(R.id.et_contact);
        mTvSave = mRootView.findViewById(R.id.tv_save);
        mTvLen = mRootView.findViewById(R.id.tv_len);

        mTvSave.setOnClickListener(this);

        mEtQuestion.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // s is the question's new text, while the contact field is read directly, so the
                // button state is right whichever field changed last. For example, typing one
                // character into the question while the contact is empty keeps the button
                // disabled.
                if(s.length() > 0 && mEtContact.getText().toString().length() > 0){
                    mTvSave.setEnabled(true);
                }else{
                    mTvSave.setEnabled(false);
                }
                // Shows the current length against 200, for example "15/200". This line only
                // displays the number and does not limit input.
                mTvLen.setText(s.length()+"/200");

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtContact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same check as the question watcher with the two fields' roles swapped; this one
                // leaves the counter unchanged.
                if(s.length() > 0 && mEtQuestion.getText().toString().length() > 0){
                    mTvSave.setEnabled(true);
                }else{
                    mTvSave.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }



    @Override
    protected void initData() {

        // doSave relies on this presenter, so initData must run before the save button can be
        // used.
        mPresenter = new FeedbackPresenter(this);

    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.rl_back:
                FragmentsManger.pop();
                break;
            case R.id.tv_save:
                doSave();
                break;

            default:
                break;

        }

    }

    private void doSave(){
        // Arguments go as contact, then question, and the text is sent as typed, with no trimming.
        mPresenter.feedback(mEtContact.getText().toString(),mEtQuestion.getText().toString());
    }


    @Override
    public void onCommonPre() {

        loadingDialog(R.layout.dialog_loading);

    }

    @Override
    public void onCommonSuccess() {
        cancelLoadingDialog();
        toast("提交成功");
        // Leaving the screen only on success keeps the typed text in place for another try after
        // an error.
        FragmentsManger.pop();
    }

    @Override
    public void onCommonError() {
        cancelLoadingDialog();
        toast("提交失败,请检查网络");
    }
}
