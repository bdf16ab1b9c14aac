/*
 * Text-emoji screen built on PlainFragment, shown with its title and no content lines.
 */
package com.app.lths.fragment.emojiView;

import android.os.Bundle;

import com.app.lths.base.PlainFragment;

/**
 * Text emoji, opened from the personal centre.
 */
public class EmojiNewIndexFragment extends PlainFragment {

    public static EmojiNewIndexFragment newInstance() {
        // PlainFragment needs a non-null Bundle.
        Bundle args = new Bundle();
        EmojiNewIndexFragment fragment = new EmojiNewIndexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "文字表情";
    }
}
