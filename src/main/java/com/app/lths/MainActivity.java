/*
 * Starts the app on the main screen: on a fresh launch it loads the root fragment into the
 * window's content view.
 */
package com.app.lths;

import android.os.Bundle;

import com.app.lths.fragment.TabPinkFragment;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * The launcher: the main screen is its root.
 */
public class MainActivity extends SupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start; after recreation the fragment framework restores the root itself,
        // and loading it again would stack a second copy.
        if (savedInstanceState == null) {
            loadRootFragment(android.R.id.content, new TabPinkFragment());
        }
    }
}
