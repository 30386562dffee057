// Stand-in for the content-platform SDK interface IDataCallBack (the result callback of CommonRequest).
package com.ximalaya.ting.android.opensdk.datatrasfer;

/**
 * Receives the answer of one {@link CommonRequest} call. The stand-in calls exactly one of the two
 * methods, once, always on the Android main thread.
 */
public interface IDataCallBack<T> {

    void onSuccess(T object);

    /**
     * @param code    one of the {@code CommonRequest.ERROR_*} codes
     * @param message what was wrong with the request
     */
    void onError(int code, String message);
}
