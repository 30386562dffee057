/*
 * Callback that receives the result bean of an app update check.
 */
package com.solnodor.bgms_phone.ui.views;

import com.solnodor.bgms_phone.model.bean.CheckUpdateBean;

public interface ICheckUpdateView extends IBaseView {
    void onNewAppVersion(CheckUpdateBean bean);
}
