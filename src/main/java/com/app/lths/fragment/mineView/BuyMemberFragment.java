/*
 * Membership purchase screen, showing only its title.
 */
package com.app.lths.fragment.mineView;

import android.os.Bundle;

import com.app.lths.base.PlainFragment;

/**
 * Buying a membership.
 */
public class BuyMemberFragment extends PlainFragment {

    public static BuyMemberFragment newInstance() {
        // PlainFragment iterates these arguments.
        Bundle args = new Bundle();
        BuyMemberFragment fragment = new BuyMemberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "开通会员";
    }
}
