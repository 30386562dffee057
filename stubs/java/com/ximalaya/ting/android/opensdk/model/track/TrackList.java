// Stand-in for the content-platform SDK class TrackList: a page of an album's tracks (CommonRequest.getTracks).
package com.ximalaya.ting.android.opensdk.model.track;

import java.util.ArrayList;
import java.util.List;

public class TrackList {
    private List<Track> tracks = new ArrayList<>();

    public TrackList(List<Track> tracks) {
        this.tracks = tracks;
    }

    public List<Track> getTracks() {
        return tracks;
    }
}
