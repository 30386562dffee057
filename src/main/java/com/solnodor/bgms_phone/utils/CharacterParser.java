/*
 * Maps a string's first non-blank character to an uppercase grouping letter, taking the initial of
 * pinyin4j's first reading for Chinese characters.
 */
package com.solnodor.bgms_phone.utils;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 首字母：汉字取拼音首字母，英文字母取其大写，其余为 "#"
 */
public class CharacterParser {

    public static String getFirstLetter(String text) {
        if (text == null || text.trim().isEmpty()) {
            return "#";
        }
        char c = text.trim().charAt(0);
        // Characters with no reading give null and pass through unchanged, so digits and symbols
        // end up as #.
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyin != null && pinyin.length > 0) {
            c = pinyin[0].charAt(0);
        }
        c = Character.toUpperCase(c);
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}
