/*
 * Robolectric tests of the main screen. They cover the four-tab bottom bar and which child
 * fragment each tab shows, the permissions and guide on first launch, the back press that asks for
 * a second one, and toTab with the couple-avatar guide. Each test starts from launch, which drains
 * the first requests, and reads state from the child fragments of the main TabPinkFragment.
 */
package com.app.lths;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.app.lths.fragment.CPPicView.CoupleAvatarFragment;
import com.app.lths.fragment.TabPinkFragment;
import com.app.lths.fragment.articleView.TabArticleFragment;
import com.app.lths.fragment.mineView.LoginFragment;
import com.app.lths.fragment.talkView.TabHomeFragment;
import com.app.lths.fragment.videoView.TabVideoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {

    /**
     * The start: the main screen with four tabs over the home list from the stand-in.
     */
    @Test
    public void startShowsTheMainScreenWithTheHomeList() throws Exception {
        TabPinkFragment main = launch();
        // The bar's child count equals the number of tabs added to it.
        assertEquals(4, ((ViewGroup) main.getView().findViewById(R.id.bottom_bar)).getChildCount());
        TabHomeFragment home = main.findChildFragment(TabHomeFragment.class);
        assertFalse(home.isHidden());
        assertTrue(main.findChildFragment(LoginFragment.class).isHidden());
        RecyclerView list = home.getView().findViewById(R.id.recyclerView);
        // The home reply from the server builds five list items.
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void eachTabShowsItsChildAndTabThreeTheLoginWithoutToken() throws Exception {
        TabPinkFragment main = launch();
        ViewGroup bar = main.getView().findViewById(R.id.bottom_bar);
        // Tabs are clicked by child index, which matches their BottomBar position; each switch
        // hides the child shown before.
        bar.getChildAt(1).performClick();
        drain();
        assertFalse(main.findChildFragment(TabArticleFragment.class).isHidden());
        assertTrue(main.findChildFragment(TabHomeFragment.class).isHidden());
        bar.getChildAt(2).performClick();
        drain();
        assertFalse(main.findChildFragment(TabVideoFragment.class).isHidden());
        // Tab 3 shows the login fragment because no token is stored.
        bar.getChildAt(3).performClick();
        drain();
        assertFalse(main.findChildFragment(LoginFragment.class).isHidden());
        assertTrue(main.findChildFragment(TabVideoFragment.class).isHidden());
    }

    @Test
    public void permissionsAndTheGuideComeOnTheFirstLaunchOnly() throws Exception {
        launch();
        // On the first launch the first-step guide is visible and five permissions are requested,
        // in this order.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lt_guide_one_step).getVisibility());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList("android.permission.READ_PHONE_STATE", "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.ACCESS_WIFI_STATE", "android.permission.WRITE_SETTINGS",
                "android.permission.WRITE_APN_SETTINGS"), Arrays.asList(request.requestedPermissions));
        // A second activity in the same test sees the state left by the first launch, so it
        // neither asks for permissions again nor shows the guide.
        MainActivity second = Robolectric.setupActivity(MainActivity.class);
        assertNull(shadowOf(second).getLastRequestedPermission());
        assertEquals(View.GONE, second.findViewById(R.id.lt_guide_one_step).getVisibility());
    }

    @Test
    public void firstBackPressAsksForASecond() throws Exception {
        launch();
        // One back press only toasts; the activity keeps running.
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void toTabAndTheCoupleAvatarGuide() throws Exception {
        TabPinkFragment main = launch();
        // After toTab(4, 3) the login child is the one visible.
        main.toTab(4, 3);
        drain();
        assertFalse(main.findChildFragment(LoginFragment.class).isHidden());
        main.setFireHeadPicGuide();
        View guide = main.getView().findViewById(R.id.lt_guide_three_step);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // Tapping the third-step guide hides it and opens the couple avatar screen.
        click(main.getView(), R.id.lt_guide_three_step);
        assertEquals(View.GONE, guide.getVisibility());
        assertTrue(top() instanceof CoupleAvatarFragment);
    }
}
