/*
 * Base for simple screens: shows the subclass's title and lists each argument as a "key：value"
 * line in one text view. The back arrow shows only when the fragment has no parent, that is when
 * it was pushed on its own rather than hosted as a tab.
 */
package com.app.lths.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.app.lths.R;

/**
 * A screen shown as its title and its arguments; the back arrow shows unless it is a tab.
 */
public abstract class PlainFragment extends RainBowDelagate {

    protected abstract String getTitle();

    @Override
    public Object setLayout() {
        return R.layout.fragment_plain;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // A tab hosted inside another fragment gets no back arrow; a pushed screen does.
        setTopbar(rootView, getTitle(), getParentFragment() == null);
        StringBuilder content = new StringBuilder();
        // getArguments() must be non-null, which is why every subclass's newInstance sets a Bundle
        // even when it is empty. For type 2 this gives the line "type：2".
        for (String key : getArguments().keySet()) {
            content.append(key).append("：").append(getArguments().get(key)).append('\n');
        }
        ((TextView) rootView.findViewById(R.id.tv_content)).setText(content);
    }
}
