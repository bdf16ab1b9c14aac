/*
 * Emoji screen opened from the home options; it shows its title only.
 */
package com.app.lths.fragment.emojiView;

import android.os.Bundle;

import com.app.lths.base.PlainFragment;

/**
 * Emoji, opened from the home options.
 */
public class TabEmojiFragment extends PlainFragment {

    public static TabEmojiFragment newInstance() {
        // Keeps the arguments non-null for PlainFragment.
        Bundle args = new Bundle();
        TabEmojiFragment fragment = new TabEmojiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "表情";
    }
}
