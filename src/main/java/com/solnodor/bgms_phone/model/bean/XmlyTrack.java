/*
 * Pairs a Ximalaya SDK Track with its position in the album; both are fixed at construction and
 * read through getters.
 */
package com.solnodor.bgms_phone.model.bean;

import com.ximalaya.ting.android.opensdk.model.track.Track;

/**
 * 声音及其在专辑中的序号
 */
public class XmlyTrack {

    private Track track;
    private int order;

    public XmlyTrack(Track track, int order) {
        this.track = track;
        this.order = order;
    }

    public Track getTrack() {
        return track;
    }

    public int getOrder() {
        return order;
    }
}
