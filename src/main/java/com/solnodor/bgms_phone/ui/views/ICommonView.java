/*
 * Generic three-stage callback for a request: before it starts, on success and on error, none
 * carrying data.
 */
package com.solnodor.bgms_phone.ui.views;

public interface ICommonView extends IBaseView {
    void onCommonPre();
    void onCommonSuccess();
    void onCommonError();
}
