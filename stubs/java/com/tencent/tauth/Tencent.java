package com.tencent.tauth;

import android.content.Context;

/**
 * Plain stand-in for the QQ sign-in service's Tencent entry point: this build signs in to no
 * QQ account, so there is no QQ session to end.
 */
public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void logout(Context context) {
    }
}
