/*
 * Delivers group and scene mode data as a SmarthomeGenreModeResponse in onNext, and failures
 * through onError.
 */
package com.solnodor.bgms_phone.model.callback;

import com.solnodor.bgms_phone.model.response.SmarthomeGenreModeResponse;

/**
 * 功能描述：分组列表，情景模式
 */
public interface SmarthomeGenreListCallback extends Callback {
    void onNext(SmarthomeGenreModeResponse smarthomeGenreModeResponse);
}
