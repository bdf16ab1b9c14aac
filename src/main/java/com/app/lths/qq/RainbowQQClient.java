/*
 * Gives the app one shared QQ SDK client. It is created lazily on first request with the
 * application context.
 */
package com.app.lths.qq;

import com.app.lths.RainBowApp;
import com.tencent.tauth.Tencent;

/**
 * The app's one QQ sign-in client.
 */
public class RainbowQQClient {

    /**
     * The id the QQ service issues to the app; this build has none.
     */
    private static final String QQ_APP_ID = "";
    private static RainbowQQClient sInstance;
    /**
     * Created when the singleton is first built, so the first getInstance must come after
     * RainBowApp.onCreate has set the context.
     */
    private final Tencent mTencent = Tencent.createInstance(QQ_APP_ID, RainBowApp.getContext());

    /**
     * synchronized so that two threads asking at once cannot build two clients.
     */
    public static synchronized RainbowQQClient getInstance() {
        if (sInstance == null) {
            sInstance = new RainbowQQClient();
        }
        return sInstance;
    }

    public Tencent getTencent() {
        return mTencent;
    }
}
