package com.solnodor.bgms_phone.network.api;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

/**
 * 喜马拉雅热词
 */

public interface XmlyHotwordService {

    //BaseURL
    String BASE_URL = Api.BASE_URL_XMLY_HOTWORD;

    /**
     * 获取热词列表
     */
    @GET(Api.XMLY_HOTWORD)
    Observable<List<String>> getHotword();

}
