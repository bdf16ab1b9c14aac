/*
 * Builds the agreement page addresses from the web host plus the app's package name.
 */
package com.app.lths.utils;

import android.content.Context;

import com.app.lths.cst.CST_APPINFO;

/**
 * Addresses of the agreement pages, for this app's package.
 */
public class UrlUtils {

    public static String getPrivateProtocol(Context context) {
        // For package a.b the result is the host, then protocol/private.html?app=a.b; the name is
        // appended without encoding.
        return CST_APPINFO.H5_HOST + "protocol/private.html?app=" + context.getPackageName();
    }

    public static String getUserProtocol(Context context) {
        return CST_APPINFO.H5_HOST + "protocol/user.html?app=" + context.getPackageName();
    }
}
