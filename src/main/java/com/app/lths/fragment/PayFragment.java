/*
 * Payment screen for one right; PlainFragment shows its id, price, title and type as content
 * lines.
 */
package com.app.lths.fragment;

import android.os.Bundle;

import com.app.lths.base.PlainFragment;

/**
 * Paying for one right: its id, price and title.
 */
public class PayFragment extends PlainFragment {

    /**
     * price travels as text, so a caller holding a number must format it before passing it in.
     */
    public static PayFragment newInstance(String id, String price, String title, int type) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("price", price);
        args.putString("title", title);
        args.putInt("type", type);
        PayFragment fragment = new PayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "支付";
    }
}
