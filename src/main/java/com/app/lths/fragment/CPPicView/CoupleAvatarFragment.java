/*
 * Couple-avatar screen built on PlainFragment, showing its title with an empty argument list.
 */
package com.app.lths.fragment.CPPicView;

import android.os.Bundle;

import com.app.lths.base.PlainFragment;

/**
 * Couple avatars.
 */
public class CoupleAvatarFragment extends PlainFragment {

    public static CoupleAvatarFragment newInstance() {
        // Must not be null: PlainFragment reads the argument keys.
        Bundle args = new Bundle();
        CoupleAvatarFragment fragment = new CoupleAvatarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "情侣头像";
    }
}
