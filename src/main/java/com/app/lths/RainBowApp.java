/*
 * Keeps the application context for code that has none of its own, and gives the network client
 * its API host before any screen can send a request.
 */
package com.app.lths;

import android.app.Application;
import android.content.Context;

import com.app.lths.cst.CST_APPINFO;
import com.jin.rainbow.net.RestClient;

public class RainBowApp extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        RestClient.setApiHost(CST_APPINFO.API_HOST);
    }

    /**
     * Null until onCreate has run, so callers such as the QQ client must only run after start-up.
     */
    public static Context getContext() {
        return sContext;
    }
}
