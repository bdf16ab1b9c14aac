/*
 * Chat-line list screen, either for a search text or for a category's title and id; PlainFragment
 * lists those arguments under the title.
 */
package com.app.lths.fragment.talkView;

import android.os.Bundle;

import com.app.lths.base.PlainFragment;

/**
 * Chat lines for a search text, or for the category of title and id.
 */
public class VerbalTrickListFragment extends PlainFragment {

    public static VerbalTrickListFragment newInstance(String text, String title, String id) {
        Bundle args = new Bundle();
        args.putString("text", text);
        args.putString("title", title);
        // From a search, title and id may be null; the category path fills them.
        args.putString("id", id);
        VerbalTrickListFragment fragment = new VerbalTrickListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        // The default is used when the title key is missing or holds null, so a search call such
        // as newInstance("hi", null, null) shows the generic title.
        return getArguments().getString("title", "聊天话术");
    }
}
