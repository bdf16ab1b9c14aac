/*
 * Small helpers: copy text to the clipboard, and send a not-logged-in reply back to the main
 * screen's login slot.
 */
package com.app.lths.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.app.lths.RainBowApp;
import com.app.lths.fragment.TabPinkFragment;

public class CommonUtils {

    /**
     * The server's code for a missing or expired login.
     */
    public static final int CODE_NOT_LOGIN = 401;

    public static void copy(String text) {
        // Uses the application context, so callers need no context; it must run after
        // RainBowApp.onCreate.
        ClipboardManager clipboard = (ClipboardManager) RainBowApp.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * For the not-logged-in code, ends the session and has the main screen show the login slot;
     * other codes change nothing.
     */
    public static void LogOut(Fragment fragment, int code) {
        // Both conditions must hold: a 401 from a screen whose parent is not the main screen
        // changes nothing, and so does a 500 under the main screen.
        if (code == CODE_NOT_LOGIN && fragment.getParentFragment() instanceof TabPinkFragment) {
            ((TabPinkFragment) fragment.getParentFragment()).LogoutSuccess();
        }
    }
}
