/*
 * Callback delivering the fetched list of Warning objects to the view.
 */
package com.solnodor.bgms_phone.ui.views;

import com.solnodor.bgms_phone.model.bean.Warning;

import java.util.List;

public interface IGetWarningsView extends IBaseView {
    void onGetWarnings(List<Warning> warnings);
}
