/*
 * Shows one web page under the title bar. The title and url come from the arguments, and the back
 * arrow is always shown.
 */
package com.app.lths.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;

import com.app.lths.R;
import com.app.lths.base.RainBowDelagate;

/**
 * A web page under a title; id names the content and type its kind.
 */
public class WebViewFragment extends RainBowDelagate {

    /**
     * title and url are read in onBindView; id and type are only stored in the arguments.
     */
    public static WebViewFragment newInstance(String id, String url, String title, int type) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("url", url);
        args.putString("title", title);
        args.putInt("type", type);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_web;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The back arrow always shows, unlike PlainFragment, which hides it for tabs.
        setTopbar(rootView, getArguments().getString("title"), true);
        WebView web_view = rootView.findViewById(R.id.web_view);
        // A null url, when none was passed, is handed to the WebView unchanged.
        web_view.loadUrl(getArguments().getString("url"));
    }
}
