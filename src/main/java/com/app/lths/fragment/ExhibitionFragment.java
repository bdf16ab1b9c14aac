/*
 * Showcase screen for one type; PlainFragment shows its title and the type argument as content.
 */
package com.app.lths.fragment;

import android.os.Bundle;

import com.app.lths.base.PlainFragment;

/**
 * The showcase of one type.
 */
public class ExhibitionFragment extends PlainFragment {

    public static ExhibitionFragment newInstance(int type) {
        Bundle args = new Bundle();
        // Shown by PlainFragment as a "type：N" line.
        args.putInt("type", type);
        ExhibitionFragment fragment = new ExhibitionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "展示";
    }
}
