/*
 * Holds string constants for three named stores (user info, download history, recommended album)
 * and seven entry keys, covering login details, member identity, and download and recommendation
 * markers.
 */
package com.solnodor.bgms_phone.constant;

public class SpFile {

    public static final String USER_INFO = "user_info";
    public static final String DOWNLOAD_HISTORY = "download_history";
    public static final String RECOMMEND_ALBUM = "recommend_album";

    /**
     * Keys are plain strings, so the same key text could appear in any of the three stores.
     */
    public static class Key {
        public static final String USERNAME = "username";
        public static final String PASSWORD = "password";
        public static final String ACCOUNT_UUID = "account_uuid";
        public static final String CURRENT_MEMBER_UUID = "current_member_uuid";

        public static final String DOWNLOAD_ID = "download_id";
        public static final String DOWNLOAD_LAST = "download_last";
        public static final String RECOMMEND_LAST = "recommend_last";
    }
}
