/*
 * Favourites reply. data is a LikeProgram list, and each entry's id is filled from the reply, not
 * from the constructor.
 */
package com.solnodor.bgms_phone.model.response;

import com.solnodor.bgms_phone.model.bean.LikeProgram;

import java.util.List;

/**
 * 收藏列表
 */
public class LikeResponse extends CommonResponse {

    private List<LikeProgram> data;

    public List<LikeProgram> getData() {
        return data;
    }
}
