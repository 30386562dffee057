/*
 * Success and error callbacks for a demand request, neither carrying result data.
 */
package com.solnodor.bgms_phone.ui.views;

public interface IDemandView extends IBaseView {
    void onDemandSuccess();
    void onDemandError();
}
