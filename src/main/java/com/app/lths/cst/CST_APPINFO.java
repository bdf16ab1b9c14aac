/*
 * Shared constants: the keys SPUtils stores session and setup values under, and the base addresses
 * that requests and web pages are built from. Every reader and writer of a value must use the same
 * key.
 */
package com.app.lths.cst;

/**
 * Preference keys and the app's addresses.
 */
public class CST_APPINFO {

    /**
     * Login writes token, user name, head image and vip under these keys; the profile screen reads
     * the name back.
     */
    public static final String TOKEN = "token";
    public static final String USER_NAME = "user_name";
    public static final String USER_HEAD_IMG = "user_head_img";
    public static final String ISVIP = "is_vip";
    public static final String WECHAT = "wechat";
    public static final String IS_GUIDE_FIRST = "is_guide_first";
    public static final String IS_SHOW_PERMISSION = "is_show_permission";
    public static final String IS_SKIP_APP_STORE = "is_skip_app_store";

    /**
     * Where relative request urls go.
     */
    public static final String API_HOST = "http://app.example/api/";
    public static final String H5_HOST = "http://app.example/";
    /**
     * Built at compile time from H5_HOST, so changing the host moves these pages too.
     */
    public static final String HELP_URL = H5_HOST + "help/index.html";
    /**
     * Ends in "id=", so callers append the article id directly.
     */
    public static final String ARTICLE_URL = H5_HOST + "article/detail?id=";
    /**
     * The banner version this build asks the home list for.
     */
    public static final int BANNELVERSIONNUM = 1;
}
