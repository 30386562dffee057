/*
 * Reply whose data is a single Recommend rather than a list; it is null when absent.
 */
package com.solnodor.bgms_phone.model.response;

import com.solnodor.bgms_phone.model.bean.Recommend;

/**
 * 推荐专辑
 */
public class GetRecommendResponse extends CommonResponse {

    private Recommend data;

    public Recommend getData() {
        return data;
    }
}
