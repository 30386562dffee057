/*
 * Mutable record of a device's current audio playback: title, name, volume, playing flag, a type
 * code, and album and track ids. The three type checks compare the stored type code with constants
 * from SmartHomeConfig.Player, so the value put into playType decides which check returns true.
 */
package com.solnodor.bgms_phone.model.bean;

import com.solnodor.bgms_phone.constant.SmartHomeConfig.Player;

/**
 * 功能描述：当前音频播放信息
 */
public class PlayStatus {
    /**
     * Only meaningful for Ximalaya playback; stays null for the other types unless a caller sets
     * it.
     */
    private String albumId;   //喜马拉雅专辑id，仅喜马拉雅时有
    private String trackId;   //喜马拉雅声音id，仅喜马拉雅时有
    private boolean playState;   //是否正在播放
    private String playTitle;   //播放名称
    private String playName;
    /**
     * Defaults to 0 until set. A code that matches none of the Player constants makes all three
     * checks below return false.
     */
    private int playType;       //当前播放类型
    private int volume;       //当前音量大小


    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public boolean isPlayState() {
        return playState;
    }

    /**
     * The parameter is stored in playState, which isPlayState reads back.
     */
    public void setPlayState(boolean isPlaying) {
        this.playState = isPlaying;
    }

    public String getPlayTitle() {
        return playTitle;
    }

    public void setPlayTitle(String playTitle) {
        this.playTitle = playTitle;
    }

    public String getPlayName() {
        return playName;
    }

    public void setPlayName(String playName) {
        this.playName= playName;
    }


    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }


    //播放类型 5：蓝牙
    public boolean playBluetooth(){
        // Reads the type through getPlayType rather than the field directly, as do the two checks
        // below.
        return getPlayType() == Player.TYPE_BLUETOOTH;
    }

    //播放类型 4：喜马拉雅
    public boolean playXmly(){
        return getPlayType() == Player.TYPE_XMLY;
    }

    //播放类型 1：本地
    public boolean playLocal(){
        return getPlayType() == Player.TYPE_LOCAL;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }
}
