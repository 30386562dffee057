/*
 * Callback delivering hot words as strings, plus an error callback with no data.
 */
package com.solnodor.bgms_phone.ui.views;

import java.util.List;

public interface IXmlyGetHotwordsView extends IBaseView {
    void onXmlyGetHotwords(List<String> hotwords);
    void onError();
}
