/*
 * Wraps android.util.Log and prefixes every tag with BGMS_, so the app's lines can be filtered
 * together.
 */
package com.solnodor.bgms_phone.utils;

import android.util.Log;

public class LogUtil {
    /**
     * Setting this to false silences all three methods.
     */
    private static final boolean IS_PRINT=true;

    public static void e(String tag,String msg){
        if(IS_PRINT)Log.e("BGMS_"+tag,msg);
    }
    public static void d(String tag,String msg){
        if(IS_PRINT)Log.d("BGMS_"+tag,msg);
    }
    public static void w(String tag,String msg){
        if(IS_PRINT)Log.w("BGMS_"+tag,msg);
    }
}
