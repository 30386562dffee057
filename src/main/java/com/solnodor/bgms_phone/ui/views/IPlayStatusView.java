/*
 * Callback receiving the new PlayStatus whenever the play state changes.
 */
package com.solnodor.bgms_phone.ui.views;

import com.solnodor.bgms_phone.model.bean.PlayStatus;

public interface IPlayStatusView extends IBaseView {
    void onPlayStatusChanged(PlayStatus playStatus);
}
