// Stand-in for the content-platform SDK class BatchTrackList: tracks looked up by id (CommonRequest.getBatchTracks).
package com.ximalaya.ting.android.opensdk.model.track;

import java.util.ArrayList;
import java.util.List;

public class BatchTrackList {
    private List<Track> tracks = new ArrayList<>();

    public BatchTrackList(List<Track> tracks) {
        this.tracks = tracks;
    }

    public List<Track> getTracks() {
        return tracks;
    }
}
