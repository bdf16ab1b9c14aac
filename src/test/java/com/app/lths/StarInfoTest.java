/*
 * Opens the star-sign screen for a sign code against the local server and checks its name, header
 * image, picker row, period tabs and per-period figures. The open helper calls launch, starts
 * StarInfoFragment with the code on the activity and calls drain before it returns the top
 * fragment's view. The expected numbers follow the server's horoscope formula for sign index 11
 * (Pisces) and index 0 (Aries).
 */
package com.app.lths;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.app.lths.fragment.StarInfoFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StarInfoTest extends AppTest {

    private View open(int code) throws Exception {
        launch();
        activity.start(StarInfoFragment.newInstance(code));
        drain();
        return top().getView();
    }

    /**
     * Compares the resource id that Robolectric's shadow recorded for the drawable in img_star,
     * rather than the image itself.
     */
    private int headerImage(View star) {
        return shadowOf(((ImageView) star.findViewById(R.id.img_star)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void signTwelveShowsPiscesAndThirteenWrapsToAries() throws Exception {
        View star = open(12);
        assertEquals("双鱼座", text(star, R.id.tv_star_name));
        assertEquals(R.drawable.ic_star_big_shuanyu, headerImage(star));
        RecyclerView picker = star.findViewById(R.id.recycler_view);
        // Row 11 is the twelfth sign. The measure and layout pass makes RecyclerView build a
        // holder for that row, because findViewHolderForAdapterPosition finds nothing for a row
        // that has not been laid out.
        picker.scrollToPosition(11);
        picker.measure(0, 0);
        picker.layout(0, 0, 1000, 200);
        assertFalse(picker.findViewHolderForAdapterPosition(11).itemView.getBackground() instanceof ColorDrawable);
        // lucky_num is the sign index plus the period index plus one, so today gives 11 + 0 + 1 =
        // 12.
        assertEquals("12", text(star, R.id.tv_star_num));

        star = open(13);
        assertEquals("白羊座", text(star, R.id.tv_star_name));
        assertEquals(R.drawable.ic_star_big_baiyang, headerImage(star));
    }

    @Test
    public void todayIsShownAndEachPeriodTabRedrawsWithOneUnderline() throws Exception {
        View star = open(12);
        // Today's summary_star is (11 + 0) % 5 + 1 = 2, which the RatingBar stub shows as two
        // filled stars.
        assertEquals("★★☆☆☆", text(star, R.id.ratingbar1));
        assertTrue(text(star, R.id.tv_star_all_yunshi).startsWith("双鱼座今日"));
        assertFalse(star.findViewById(R.id.tv_star_today).getBackground() instanceof ColorDrawable);
        click(star, R.id.tv_star_week);
        assertTrue(text(star, R.id.tv_star_all_yunshi).startsWith("双鱼座本周"));
        // Week is period index 2 (tomorrow, index 1, has no tab here), so 11 + 2 + 1 = 14. Month
        // gives 15 and year gives 16.
        assertEquals("14", text(star, R.id.tv_star_num));
        assertFalse(star.findViewById(R.id.tv_star_week).getBackground() instanceof ColorDrawable);
        // Only the chosen tab lacks a ColorDrawable background, so today gets one again once week
        // is chosen.
        assertTrue(star.findViewById(R.id.tv_star_today).getBackground() instanceof ColorDrawable);
        click(star, R.id.tv_star_month);
        assertEquals("15", text(star, R.id.tv_star_num));
        click(star, R.id.tv_star_year);
        assertTrue(text(star, R.id.tv_star_all_yunshi).startsWith("双鱼座今年"));
        assertEquals("16", text(star, R.id.tv_star_num));
        // For the year, period index 4: (11 + 1 * 4 + 0) % 5 + 1 = 1 star.
        assertEquals("★☆☆☆☆", text(star, R.id.ratingbar1));
        assertTrue(star.findViewById(R.id.tv_star_week).getBackground() instanceof ColorDrawable);

        // With the server stopped, the requests of the new screen fail. The year tab is then
        // expected to have no background instead of the underline.
        server.stop();
        star = open(12);
        click(star, R.id.tv_star_year);
        assertNull(star.findViewById(R.id.tv_star_year).getBackground());
    }

    @Test
    public void pickerTapSwitchesTheSignAndReloads() throws Exception {
        View star = open(5);
        RecyclerView picker = star.findViewById(R.id.recycler_view);
        picker.findViewHolderForAdapterPosition(0).itemView.performClick();
        drain();
        assertEquals("白羊座", text(star, R.id.tv_star_name));
        assertEquals(R.drawable.ic_star_big_baiyang, headerImage(star));
        assertTrue(text(star, R.id.tv_star_all_yunshi).startsWith("白羊座今日"));
        // Row 0 is sign index 0, so its lucky number for today is 0 + 0 + 1 = 1.
        assertEquals("1", text(star, R.id.tv_star_num));
    }
}
