/*
 * Circle screen; no arguments, so PlainFragment shows just the title.
 */
package com.app.lths.fragment.circleView;

import android.os.Bundle;

import com.app.lths.base.PlainFragment;

/**
 * The circle, opened from the home options.
 */
public class TabCircleFragment extends PlainFragment {

    public static TabCircleFragment newInstance() {
        // Empty Bundle, as PlainFragment requires.
        Bundle args = new Bundle();
        TabCircleFragment fragment = new TabCircleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "圈子";
    }
}
