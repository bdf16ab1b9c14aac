/*
 * A vertical tab with an icon above a centred title; the icon resource and the text color both
 * follow the view's selected state. The constructor builds both children and calls
 * setSelected(false), so a new tab starts in its unselected look until BottomBar selects it.
 */
package com.jin.rainbow.ui.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tab of {@link BottomBar}: an icon over a title, both showing whether the tab is selected.
 */
public class BottomBarTab extends LinearLayout {

    private final int mSelectedIcon, mUnselectedIcon;
    private final ImageView mIcon;
    private final TextView mTitle;

    public BottomBarTab(Context context, int selectedIcon, int unselectedIcon, String title, int textSize) {
        super(context);
        mSelectedIcon = selectedIcon;
        mUnselectedIcon = unselectedIcon;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mIcon = new ImageView(context);
        mTitle = new TextView(context);
        mTitle.setText(title);
        mTitle.setTextSize(textSize);
        mTitle.setGravity(Gravity.CENTER);
        // Height 0 with weight 1 lets the icon fill whatever height the title leaves.
        addView(mIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1));
        addView(mTitle);
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        mIcon.setImageResource(selected ? mSelectedIcon : mUnselectedIcon);
        mTitle.setTextColor(selected ? Color.parseColor("#FF6A8D") : Color.GRAY);
    }
}
