/*
 * Activation-code screen built on PlainFragment; it has no arguments, so it shows only its title.
 */
package com.app.lths.fragment;

import android.os.Bundle;

import com.app.lths.base.PlainFragment;

/**
 * Activation codes and invitations.
 */
public class ActivationCodeFragment extends PlainFragment {

    public static ActivationCodeFragment newInstance() {
        // An empty Bundle, not null, because PlainFragment iterates the arguments.
        Bundle args = new Bundle();
        ActivationCodeFragment fragment = new ActivationCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "激活码";
    }
}
