/*
 * Base of every screen. onCreateView inflates the layout id from setLayout and passes the root
 * view to onBindView before returning it, so subclasses find and wire their views there. setTopbar
 * fills the shared title bar, and its back arrow pops the screen off the fragment stack.
 */
package com.app.lths.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.lths.R;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of every screen: inflates the layout that {@link #setLayout()} gives and hands the view
 * to {@link #onBindView}.
 */
public abstract class RainBowDelagate extends SupportFragment {

    /**
     * The layout id of this screen.
     */
    public abstract Object setLayout();

    /**
     * Runs once per view creation, after inflation and before the view is attached;
     * savedInstanceState is null on a fresh start.
     */
    public abstract void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setLayout must return a boxed int; any other object makes this cast throw.
        View rootView = inflater.inflate((int) setLayout(), container, false);
        onBindView(savedInstanceState, rootView);
        return rootView;
    }

    /**
     * Fills the title bar that the layout includes; its back arrow, when shown, pops the screen.
     */
    public void setTopbar(View rootView, String title, boolean showBack) {
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(title);
        // The layout must include both tv_title and tv_back, or these lookups return null and the
        // calls throw.
        View back = rootView.findViewById(R.id.tv_back);
        back.setVisibility(showBack ? View.VISIBLE : View.GONE);
        // The listener is set even when the arrow is hidden; a GONE view cannot be tapped, so it
        // stays inert.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }
}
