/*
 * One screen for two lists, chosen by the type argument, which also sets the title.
 */
package com.app.lths.fragment;

import android.os.Bundle;

import com.app.lths.base.PlainFragment;

/**
 * The user's courses (type 3) or collects (type 1).
 */
public class MyCollectionFragment extends PlainFragment {

    public static MyCollectionFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        MyCollectionFragment fragment = new MyCollectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        // Any type other than 3 gets the collects title: 1, 0 or 2 all do, and a missing key reads
        // as 0.
        return getArguments().getInt("type") == 3 ? "我的课程" : "我的收藏";
    }
}
