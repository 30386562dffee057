/*
 * One favourite entry. The constructor builds an entry for adding, so its id stays 0. A real id
 * can only be set by deserialization of the favourites list, and removal uses that id. Callers
 * pass empty strings for fields that don't apply to the content type, such as artist for audio
 * content or album fields for music.
 */
package com.solnodor.bgms_phone.model.bean;

/**
 * 收藏的节目
 */
public class LikeProgram {

    private int id; // 收藏记录id
    private String contentType; // 音乐 / 有声内容
    private String programName;
    private String resourceId; // 声音id
    private String album;
    private String albumId;
    private String artist;
    private String source;

    public LikeProgram(String contentType, String programName, String resourceId, String album, String albumId,
                       String artist, String source) {
        this.contentType = contentType;
        this.programName = programName;
        this.resourceId = resourceId;
        this.album = album;
        this.albumId = albumId;
        this.artist = artist;
        this.source = source;
    }

    public int getId() {
        return id;
    }

    public String getContentType() {
        return contentType;
    }

    public String getProgramName() {
        return programName;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getAlbum() {
        return album;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getArtist() {
        return artist;
    }

    public String getSource() {
        return source;
    }
}
