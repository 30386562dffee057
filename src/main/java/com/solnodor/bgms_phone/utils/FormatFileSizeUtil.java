/*
 * Formats a byte count with the binary units G, M, K or B.
 */
package com.solnodor.bgms_phone.utils;

/**
 * 格式化文件的大小
 */
public class FormatFileSizeUtil {
    public static String formatFileSize(long fileS) {
        String fileSizeString;
        if (fileS >= 1073741824L) {
            float size = fileS / 1073741824F;
            // Appending "000" makes sure two digits exist after the dot, so 1.5 becomes 1.5000 and
            // is cut to 1.50G.
            int dotIndex = String.valueOf(size).indexOf(".");
            // 保留两位小数
            fileSizeString = (size + "000").substring(0, dotIndex + 3) + "G";
        } else if (fileS >= 1048576L) {
            float size = fileS / 1048576F;
            int dotIndex = String.valueOf(size).indexOf(".");
            // Cutting at the dot keeps no decimals for M and K, so 1572864 bytes is 1.5 and shows
            // as 1M.
            fileSizeString = (size + "000").substring(0, dotIndex) + "M";
        } else if (fileS >= 1024L) {
            float size = fileS / 1024F;
            int dotIndex = String.valueOf(size).indexOf(".");
            fileSizeString = (size + "000").substring(0, dotIndex) + "K";
        } else {
            fileSizeString = Long.toString(fileS) + "B";
        }
        return fileSizeString;
    }
}
