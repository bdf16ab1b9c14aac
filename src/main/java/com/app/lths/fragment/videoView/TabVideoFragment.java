/*
 * Videos tab; it shows its title and, as a hosted tab, no back arrow.
 */
package com.app.lths.fragment.videoView;

import android.os.Bundle;

import com.app.lths.base.PlainFragment;

/**
 * The videos tab.
 */
public class TabVideoFragment extends PlainFragment {

    public static TabVideoFragment newInstance() {
        // A non-null Bundle for PlainFragment.
        Bundle args = new Bundle();
        TabVideoFragment fragment = new TabVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "视频";
    }
}
