/*
 * Holds one member tied to a device, together with that member's playback state and an int
 * resource id; the constructor sets all three and each has a setter to replace it.
 */
package com.solnodor.bgms_phone.model.bean;

/**
 * 功能描述：设备关联的成员
 */
public class DeviceMember {
    private int resId;
    private Member member; //成员信息
    private PlayStatus playStatus;  //播放状态
    /**
     * Stores the given references as they are, so a null member or play status is accepted here
     * and only shows up when the getters are used.
     */
    public DeviceMember(int resId,Member member,PlayStatus playStatus){
        this.resId = resId;
        this.member = member;
        this.playStatus = playStatus;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public PlayStatus getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(PlayStatus playStatus) {
        this.playStatus = playStatus;
    }
}
