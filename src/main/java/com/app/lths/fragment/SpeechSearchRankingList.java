/*
 * Ranking screen for the most searched phrases, showing only its title.
 */
package com.app.lths.fragment;

import android.os.Bundle;

import com.app.lths.base.PlainFragment;

/**
 * The most searched phrases.
 */
public class SpeechSearchRankingList extends PlainFragment {

    public static SpeechSearchRankingList newInstance() {
        // Empty but non-null, as PlainFragment needs.
        Bundle args = new Bundle();
        SpeechSearchRankingList fragment = new SpeechSearchRankingList();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "热搜榜";
    }
}
