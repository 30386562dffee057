/*
 * Builds colored text for Android views in two ways. The getSpannableStringBuilder overloads
 * attach ForegroundColorSpan objects to a SpannableStringBuilder: by position, by first occurrence
 * of a substring, or over concatenated pieces. The getSpanned overloads wrap substrings in HTML
 * font tags and parse the result with Html.fromHtml. Arrays of texts and colors are paired by
 * index, and a missing color leaves its text uncolored.
 */
package com.solnodor.bgms_phone.ui.utils;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 *
 * 样式化字符串
 */
public class StringDesignUtil {

    /**
     * 将特定部分的颜色修改为指定颜色
     *
     * @param originStr   原始字符串
     * @param color       指定颜色值
     * @param startInStr  字符串起始位置，从0开始
     * @param endInStr    字符串结束位置,不包含endInStr
     */
    public static SpannableStringBuilder getSpannableStringBuilder(String originStr, int color, int startInStr, int endInStr) {
        SpannableStringBuilder builder = new SpannableStringBuilder(originStr);
        // Invalid bounds return the text uncolored instead of letting setSpan throw; for example,
        // "abcdef" with 2 and 2 gets no span, while 2 and 4 colors "cd".
        if (startInStr < 0 || endInStr <= startInStr || endInStr > originStr.length()) {
            return builder;
        }
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge from taking the color.
        builder.setSpan(foregroundColorSpan, startInStr, endInStr, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 将特定字符串部分的颜色设置成指定
     *
     * @param originStr  原始字符串
     * @param regex      需要修改颜色的字符串
     * @param colorInInt 颜色
     */
    public static SpannableStringBuilder getSpannableStringBuilder(String originStr, String[] regex, int[] colorInInt) {

        SpannableStringBuilder builder = new SpannableStringBuilder(originStr);
        if (regex == null) {
            return builder;
        }
        for (int i = 0; i < regex.length; i++) {
            if (TextUtils.isEmpty(regex[i])) {
                continue;
            }
            if (originStr.contains(regex[i]) && colorInInt != null && colorInInt.length > i) {

                // indexOf colors only the first occurrence: "a-b-a" with {"a"} colors only index
                // 0. A substring with no color at the same index is skipped.
                int start = originStr.indexOf(regex[i]);
                int end = start + regex[i].length();
                if (end <= start || end > originStr.length()) {
                    continue;
                }
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(colorInInt[i]);
                builder.setSpan(foregroundColorSpan, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * 设置字符串中多部分的样式(例如颜色)
     *
     * @param strs       所有的子字符串
     * @param colorInInt 各子字符串的颜色
     */
    public static SpannableStringBuilder getSpannableStringBuilder(String[] strs, int[] colorInInt) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (strs == null) {
            return builder;
        }


        for (int i = 0; i < strs.length; i++) {

            // start is read before the append, so the span covers exactly the piece just added:
            // {"ab","cd"} gives spans 0–2 and 2–4.
            int start = builder.length();
            builder.append(strs[i]);
            if (colorInInt == null || colorInInt.length <= i) { // 指定为null 或者没有为其指定颜色，则不设置颜色
                continue;
            }
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(colorInInt[i]);
            builder.setSpan(foregroundColorSpan, start, builder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * 单个设置颜色
     *
     * @param originStr     原始字符
     * @param regex         需要设置颜色的子串
     * @param htmlColorName html 中的颜色名称 例如：red、blue
     *
     */
    public static Spanned getSpanned(String originStr, String regex, String htmlColorName) {
        // String.replace matches literally and rewrites every occurrence, so "a b a" with "a" and
        // "red" gets two font tags; the whole string is then parsed as HTML, so markup characters
        // already in originStr are read as markup too.
        originStr = originStr.replace(regex, "<font color=" + htmlColorName + ">" + regex + "</font>");
        return Html.fromHtml(originStr);
    }

    /**
     * 多个设置颜色
     *
     * @param originStr 原始字符
     * @param regex         需要设置颜色的子串
     * @param htmlColorName html 中的颜色名称 例如：red、blue
     *
     */
    public static Spanned getSpanned(String originStr, String[] regex, String[] htmlColorName) {
        if (regex == null || htmlColorName == null) {
            return Html.fromHtml(originStr);
        }
        // Replacements run in order on the already rewritten string, and the loop stops at the
        // shorter of the two arrays.
        for (int i = 0; i < regex.length; i++) {
            if (htmlColorName.length <= i) {
                break;
            }
            originStr = originStr.replace(regex[i], "<font color=" + htmlColorName[i] + ">" + regex[i] + "</font>");
        }
        return Html.fromHtml(originStr);
    }

    /**
     * 设置多种颜色的样式
     *
     * @param targetString          原始子串
     * @param targetColorName 对应子串的html颜色名称
     *
     */
    public static Spanned getSpanned(String[] targetString, String[] targetColorName) {
        StringBuffer sbf = new StringBuffer();
        if (targetString == null || targetColorName == null) {
            return Html.fromHtml(sbf.toString());
        }
        // Pieces are concatenated, each in its own font tag; strings past the end of
        // targetColorName are dropped, unlike the SpannableStringBuilder version, which keeps them
        // uncolored.
        for (int i = 0; i < targetString.length; i++) {
            if (targetColorName.length <= i) {
                break;
            }
            sbf.append("<font color=" + targetColorName[i] + ">" + targetString[i] + "</font>");
        }
        return Html.fromHtml(sbf.toString());
    }

}
