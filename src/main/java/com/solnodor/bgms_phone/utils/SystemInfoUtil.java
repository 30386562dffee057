/*
 * Reports the device serial and model from Build, with a process-wide random fallback for the
 * serial.
 */
package com.solnodor.bgms_phone.utils;

import android.os.Build;

import java.util.UUID;

/**
 * 手机信息：登录和轮询时上报的手机唯一标识与型号
 */
public class SystemInfoUtil {

    // 新系统不再提供序列号时，本次运行使用一个随机标识（登录与轮询上报的是同一个值）
    private static final String RANDOM_SERIAL = UUID.randomUUID().toString();

    public static String getSerial() {
        String serial = Build.SERIAL;
        // Build.UNKNOWN is the value Build holds when the serial is not given.
        if (serial == null || Build.UNKNOWN.equals(serial)) {
            return RANDOM_SERIAL;
        }
        return serial;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
