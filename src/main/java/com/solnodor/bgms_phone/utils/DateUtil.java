/*
 * Formats timestamps and durations as short display strings, using the device's default time zone
 * and locale.
 */
package com.solnodor.bgms_phone.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 和日期相关的资源操作
 */
public class DateUtil {


    @SuppressLint("SimpleDateFormat")
    public static String updateTimeLongToString(long timestamp) {
        SimpleDateFormat yearMonthDay = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat monthDay = new SimpleDateFormat("MM-dd");
        Calendar now = Calendar.getInstance();
        int year_now = now.get(Calendar.YEAR);
        Calendar when = Calendar.getInstance();
        when.setTimeInMillis(timestamp);
        int year_when = when.get(Calendar.YEAR);
        // The year appears only when the timestamp falls in an earlier year: last year gives
        // yyyy-MM-dd plus the suffix, while this year or a later one gives just MM-dd.
        if (year_when < year_now) {
            return yearMonthDay.format(new Date(timestamp)) + "更新";
        } else {
            return monthDay.format(new Date(timestamp)) + "更新";
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static String updateTimeLongToStringV1(long timestamp) {
        return new SimpleDateFormat("yyyy-MM").format(new Date(timestamp));
    }

    public static String durationLongToString(long duration) {
        // duration is in seconds and is split into zero-padded mm:ss, so 125 gives 02:05; minutes
        // are not capped, so 6000 gives 100:00.
        long minute = duration / 60;
        long second = duration % 60;
        return (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
    }

}
