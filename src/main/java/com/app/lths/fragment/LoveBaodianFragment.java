/*
 * Love-handbook screen; a PlainFragment with no arguments, so only its title shows.
 */
package com.app.lths.fragment;

import android.os.Bundle;

import com.app.lths.base.PlainFragment;

/**
 * The love handbook, opened from the home options.
 */
public class LoveBaodianFragment extends PlainFragment {

    public static LoveBaodianFragment newInstance() {
        // An empty Bundle keeps PlainFragment's argument loop from failing on null.
        Bundle args = new Bundle();
        LoveBaodianFragment fragment = new LoveBaodianFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "恋爱宝典";
    }
}
