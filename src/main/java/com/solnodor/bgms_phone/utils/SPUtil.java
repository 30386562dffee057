/*
 * Keeps three SharedPreferences files for user info, download history and recommended albums in
 * static fields filled by init, and routes reads and writes to one of them by Type. Each write
 * commits at once through the Editor created in init, which is reused for every later write. Reads
 * cover only some types: getString serves USER_INFO only, and getLong serves DOWNLOAD_HISTORY and
 * RECOMMEND_ALBUM, while any other type gets the default back.
 */
package com.solnodor.bgms_phone.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用来使用SharePreferences工具类
 * 使用前需调用init()方法
 */
public class SPUtil {
    //存放用户个人信息
    private static SharedPreferences spUserInfo;
    /**
     * Created once in init and reused by every put; calling put before init fails with a
     * NullPointerException on this null editor.
     */
    private static SharedPreferences.Editor edUserInfo;
    //存放下载专辑下载的最后更新时间
    private static SharedPreferences spDownload;
    private static SharedPreferences.Editor edDownload;
    //存放每个专辑推荐专辑最后更新的时间
    private static SharedPreferences spRecommend;
    private static SharedPreferences.Editor edRecommend;



    /**
     * 用户获取本地存下的数据的总类型
     */
    public enum Type{
        USER_INFO,
        DOWNLOAD_HISTORY,
        RECOMMEND_ALBUM
    }


    /**
     * 初始化操作
     *
     * @param context
     */
    public static void init(Context context){
        // Calling init again swaps in fresh preferences and editors for all three files.
        spUserInfo=context.getSharedPreferences("user_info",Context.MODE_PRIVATE);
        edUserInfo=spUserInfo.edit();
        spDownload=context.getSharedPreferences("download_history",Context.MODE_PRIVATE);
        edDownload=spDownload.edit();
        spRecommend=context.getSharedPreferences("recommend_album",Context.MODE_PRIVATE);
        edRecommend=spRecommend.edit();
    }

    /**
     * 保存数据的方法
     *
     * @param type
     * @param key
     * @param value
     */
    public static void put(Type type,String key,Object value){
        switch (type){
            case USER_INFO:put(edUserInfo,key,value);break;
            case DOWNLOAD_HISTORY:put(edDownload,key,value);break;
            case RECOMMEND_ALBUM:put(edRecommend,key,value);break;
            default:break;
        }
    }


    /**
     * 添加变量
     *
     * @param edit
     * @param key
     * @param value
     */
    private static void put(SharedPreferences.Editor edit,String key,Object value){
        if(value==null){
            // A null value goes through putString, which Android treats as removing the key.
            edit.putString(key,null);
            edit.commit();
            return;
        }
        if(value instanceof String){
            edit.putString(key,(String)value);
        }else if(value instanceof Integer){
            edit.putInt(key,(Integer)value);
        }
        else if(value instanceof Boolean){
            edit.putBoolean(key,(Boolean)value);
        }
        else if(value instanceof Float){
            edit.putFloat(key,(Float)value);
        }
        else if(value instanceof Long){
            edit.putLong(key,(Long)value);
        }
        else{
            // Types without a typed setter, such as Double, are stored as their toString text, so
            // they must be read back as strings.
            edit.putString(key,value.toString());
        }
        // commit writes synchronously on the calling thread, unlike apply.
        edit.commit();
    }

    /**
     * 获取变量
     *
     * @param type
     * @param key
     * @param value
     */
    public static String getString(Type type,String key,String value){
        switch (type){
            // Only USER_INFO is read; any other type returns the given default without looking at
            // storage.
            case USER_INFO:return getString(spUserInfo,key,value);
            default:return value;
        }
    }

    public static long getLong(Type type,String key,long value){
        switch (type) {
            case DOWNLOAD_HISTORY:
                return getLong(spDownload, key, value);
            case RECOMMEND_ALBUM:
                return getLong(spRecommend, key, value);
            default:
                return value;
        }
    }

    /**
     * 获取变量
     *
     * @param sp
     * @param key
     * @param value
     */
    private static String getString(SharedPreferences sp, String key, String value){
        return sp.getString(key,value);
    }
    private static long getLong(SharedPreferences sp,String key,long value){
        // SharedPreferences throws ClassCastException if the key holds a value that is not a long,
        // such as one stored from an Integer.
        return sp.getLong(key,value);
    }

}
