package com.solnodor.bgms_phone.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnodor.bgms_phone.application.MainApplication;
import com.solnodor.bgms_phone.model.bean.LikeProgram;
import com.solnodor.bgms_phone.model.bean.SortModel;
import com.solnodor.bgms_phone.presenter.smarthome.LikePrenstener;
import com.solnodor.bgms_phone.presenter.smarthome.LikeSimpleImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LikeSortTest {

    private final List<String> order = new ArrayList<>();

    private void sort(String contentType) {
        order.clear();
        new LikePrenstener(new LikeSimpleImpl() {
            @Override
            public void onLikeGetByContentTypeSuccess(List<SortModel<LikeProgram>> likes) {
                for (SortModel<LikeProgram> like : likes) {
                    order.add(like.getLetters() + ":" + like.getData().getProgramName());
                }
            }
        }).getLike(contentType);
    }

    @Test
    public void likesOfOneTabSortByFirstLetterWithOthersFirst() {
        List<LikeProgram> likes = new Gson().fromJson(("[{'contentType':'音乐','programName':'月亮代表我的心'},"
                + "{'contentType':'音乐','programName':'abc'},{'contentType':'有声内容','programName':'第1集','album':'西游记'},"
                + "{'contentType':'音乐','programName':'1999'},{'contentType':'音乐','programName':'  蓝莲花'}]").replace('\'', '"'),
                new TypeToken<List<LikeProgram>>() { }.getType());
        MainApplication.setLikeProgramList(likes);
        sort("音乐");
        assertEquals("[#:1999, A:abc, L:  蓝莲花, Y:月亮代表我的心]", order.toString());
        sort("有声内容");
        assertEquals("[X:第1集]", order.toString());
    }
}
