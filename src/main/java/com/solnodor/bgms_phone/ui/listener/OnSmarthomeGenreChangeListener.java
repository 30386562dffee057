/*
 * Callback that receives the new list of GenreMode entries after the device types change.
 */
package com.solnodor.bgms_phone.ui.listener;

import com.solnodor.bgms_phone.model.bean.GenreMode;

import java.util.List;

/**
 * 智能家居设备类型发送变化
 */
public interface OnSmarthomeGenreChangeListener {

    void onSmarthomeGenreChanged(List<GenreMode> genres);
}
