/*
 * Turns a Bitmap or an InputStream into a byte array held fully in memory; both methods catch
 * their exceptions and only print them.
 */
package com.solnodor.bgms_phone.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Bitmap类型的转换
 */

public class BitmapUtil {
    private static final String TAG="BitmapUtil";

    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The quality value of 100 is ignored, because PNG is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // The bitmap is recycled only after compress has written every byte into output, so the
        // result is unaffected.
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * InputStream转byte[]
     */
    public static byte[] inputStreamToByte(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int nextByte = 0;
            // Reads one byte per call until read returns -1; the caller still owns the input
            // stream and must close it.
            while ((nextByte = in.read()) != -1) {
                out.write(nextByte);
            }
            byte[] data = out.toByteArray();
            out.close();
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
