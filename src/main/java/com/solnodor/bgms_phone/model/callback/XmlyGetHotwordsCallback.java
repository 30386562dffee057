/*
 * Delivers Ximalaya hot search words as a plain list of strings.
 */
package com.solnodor.bgms_phone.model.callback;

import java.util.List;

/**
 * 功能描述：热搜词回调函数
 */
public interface XmlyGetHotwordsCallback extends Callback{

    void onNext(List<String> hotwordList);
}
