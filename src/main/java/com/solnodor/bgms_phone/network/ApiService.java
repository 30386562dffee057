/*
 * Gives one shared ApiService whose initService passes a service interface class to NetManager and
 * returns what NetManager creates for it.
 */
package com.solnodor.bgms_phone.network;

/**
 * Api 统一管理类
 *  单例模式
 */

public class ApiService {

    /**
     * The JVM loads this holder class on the first getInstance call, so INSTANCE is created once,
     * lazily, without explicit locking.
     */
    private static class SingletonHolder {
        private static final ApiService INSTANCE = new ApiService();
    }

    public static ApiService getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * 初始化service接口
     */
    public <S> S initService(Class<S> cls){
        return NetManager.getInstance().create(cls);
    }

}
