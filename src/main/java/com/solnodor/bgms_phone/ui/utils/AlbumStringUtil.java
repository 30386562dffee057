/*
 * Shortens an album title with the first matching rule from a fixed series of bracket and
 * separator checks; a title that matches none comes back unchanged.
 */
package com.solnodor.bgms_phone.ui.utils;

/**
 * 专辑名称整理
 */
public class AlbumStringUtil {

    public static String doWith(String albumName) {
        String result = null;
        int index = -1;

        // Example: "x《A》y" gives "A".
        if ((index = albumName.indexOf("《")) != -1 && albumName.indexOf("》", index) != -1) {// 《》书名号
            result = albumName.substring(index + 1, albumName.indexOf("》", index));
        } else if ((index = albumName.indexOf("（")) != -1) {// （）
            result = albumName.substring(0, index);
        } else if (albumName.indexOf("【") != -1) { //【】
            // Keeps the text after the first 】; with no 】 the index is -1, so the whole title
            // comes back.
            result = albumName.substring(albumName.indexOf("】") + 1);
        } else if ((index = albumName.indexOf("~")) != -1) {
            result = albumName.substring(0, index);
        } else if ((index = albumName.indexOf("-")) != -1) {
            result = albumName.substring(0, index);
        } else if ((index = albumName.indexOf("丨")) != -1) {
            result = albumName.substring(0, index);
        } else {
            result = albumName;
        }

        return result;
    }
}
