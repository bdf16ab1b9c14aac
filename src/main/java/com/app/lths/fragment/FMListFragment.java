/*
 * Radio list screen for one type; PlainFragment shows the type argument under the title.
 */
package com.app.lths.fragment;

import android.os.Bundle;

import com.app.lths.base.PlainFragment;

/**
 * The radio list of one type.
 */
public class FMListFragment extends PlainFragment {

    public static FMListFragment newInstance(int type) {
        Bundle args = new Bundle();
        // Shown as the screen's only content line.
        args.putInt("type", type);
        FMListFragment fragment = new FMListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "电台";
    }
}
