/*
 * Common base for presenters: it holds the view to report to and the shared Model singleton, and
 * detach cancels mSubscription when a subclass has set one, skipping it when null.
 */
package com.solnodor.bgms_phone.presenter;

import com.solnodor.bgms_phone.model.Model;
import com.solnodor.bgms_phone.ui.views.IBaseView;

import rx.Subscription;

public class BasePresenter<V extends IBaseView> {
    protected V mView;
    protected Subscription mSubscription;
    protected Model mModel;
    protected static final int SUCCESS=0;

    public BasePresenter(V view) {
        mView = view;
        mModel=Model.getInstance();
    }


    public void detach(){
        if (mSubscription!=null){
            mSubscription.unsubscribe();
        }
    }

}
