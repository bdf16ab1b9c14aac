/*
 * Articles tab; hosted inside another fragment, it shows its title without a back arrow.
 */
package com.app.lths.fragment.articleView;

import android.os.Bundle;

import com.app.lths.base.PlainFragment;

/**
 * The articles tab.
 */
public class TabArticleFragment extends PlainFragment {

    public static TabArticleFragment newInstance() {
        // Non-null arguments for PlainFragment's loop.
        Bundle args = new Bundle();
        TabArticleFragment fragment = new TabArticleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "文章";
    }
}
