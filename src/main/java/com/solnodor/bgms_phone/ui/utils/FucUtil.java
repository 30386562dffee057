/*
 * Reads an asset file into a String using the given charset name, with one read sized by
 * available(); on any exception it prints the trace and returns an empty string.
 */
package com.solnodor.bgms_phone.ui.utils;

import android.content.Context;

import java.io.InputStream;

public class FucUtil {

    // 读取asset目录下文件
    public static String readFile(Context context, String file, String code) {
        int len = 0;
        byte[] buf = null;
        String result = "";
        try (InputStream in = context.getAssets().open(file)) {
            len = in.available();
            buf = new byte[len];
            in.read(buf, 0, len);

            result = new String(buf, code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
