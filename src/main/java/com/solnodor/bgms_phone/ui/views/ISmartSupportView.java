/*
 * Callback delivering the list of SmartHomeSupport entries to the view.
 */
package com.solnodor.bgms_phone.ui.views;

import com.solnodor.bgms_phone.model.bean.SmartHomeSupport;

import java.util.List;

public interface ISmartSupportView extends IBaseView {
    void onGetSmartSupportList(List<SmartHomeSupport> supports);
}
