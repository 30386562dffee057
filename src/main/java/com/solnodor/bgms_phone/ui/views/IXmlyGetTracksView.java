/*
 * Callbacks delivering a fetched Track list or signalling a failed track fetch.
 */
package com.solnodor.bgms_phone.ui.views;

import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

public interface IXmlyGetTracksView extends IBaseView {
    void onXmlyGetTracks(List<Track> tracks);
    void onGetTracksError();
}
