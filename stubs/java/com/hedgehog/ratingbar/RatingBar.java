package com.hedgehog.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the hedgehog RatingBar: shows a rating out of five as filled and empty stars.
 */
public class RatingBar extends TextView {

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStar(float star) {
        StringBuilder stars = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            // The stub rounds to whole stars shown as text, while the library's bar draws star
            // images.
            stars.append(i <= Math.round(star) ? '★' : '☆');
        }
        setText(stars);
    }
}
