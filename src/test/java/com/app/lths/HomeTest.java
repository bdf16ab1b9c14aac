/*
 * Robolectric tests of the home tab. They cover the list filled from the server, replies with a
 * non-200 code in the body or an HTTP error status, option and category rows opening their
 * screens, and the activation-code dialog that gates categories. They also cover the search path
 * through login and the store or VIP check, and the rights requests after a fragment result. Each
 * test launches through home(), acts on rows of the home RecyclerView and drains before asserting.
 */
package com.app.lths;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.app.lths.cst.CST_APPINFO;
import com.app.lths.fragment.LoveBaodianFragment;
import com.app.lths.fragment.SpeechSearchRankingList;
import com.app.lths.fragment.WebViewFragment;
import com.app.lths.fragment.circleView.TabCircleFragment;
import com.app.lths.fragment.emojiView.TabEmojiFragment;
import com.app.lths.fragment.mineView.LoginFragment;
import com.app.lths.fragment.talkView.TabHomeFragment;
import com.app.lths.fragment.talkView.VerbalTrickListFragment;
import com.app.lths.utils.SPUtils;
import com.jin.rainbow.net.RestClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    private RecyclerView list;

    /**
     * TabHomeFragment.isActivate is static, so a test that clears it would leak into later tests;
     * resetting it after every test makes each one start activated.
     */
    @After
    public void activate() {
        TabHomeFragment.isActivate = true;
    }

    private View home() throws Exception {
        // The list is kept in a field so that row() can find view holders in it; launch has
        // already drained the first replies.
        list = launch().findChildFragment(TabHomeFragment.class).getView().findViewById(R.id.recyclerView);
        return list;
    }

    private View row(int position) {
        // As the tests use them: row 0 holds the banners, row 1 the search box and options, and
        // rows from 2 on the categories.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void search(String text) throws Exception {
        EditText et_search = row(1).findViewById(R.id.et_search);
        et_search.setText(text);
        // Fires the editor action that the search field listens for, as the keyboard's search key
        // would.
        et_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        drain();
    }

    /**
     * Answers the home list request with the given status and body instead of the stand-in.
     */
    private void reply(final int code, final String body) {
        // Built on the base client, so its rewriting interceptor runs first and still records the
        // path. Only the /word request is answered here; everything else goes on to the server.
        RestClient.setClient(client.newBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                if (!chain.request().url().encodedPath().equals("/word")) {
                    return chain.proceed(chain.request());
                }
                // Built without any network call, with the given code and body and a fixed message
                // that the error case expects to see toasted.
                return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code)
                        .message("服务器错误").body(ResponseBody.create(MediaType.get("application/json"), body)).build();
            }
        }).build());
    }

    @Test
    public void homeFillsBannersOptionsAndCategories() throws Exception {
        home();
        // The server's home data yields two banner views.
        assertEquals(2, ((LinearLayout) row(0).findViewById(R.id.lt_banner)).getChildCount());
        assertTrue(row(1).findViewById(R.id.et_search) != null);
        assertEquals("开场搭讪", text(row(2), R.id.tv_title));
    }

    @Test
    public void homeReplyOtherThan200ChangesNothingAndAnHttpErrorToastsItsMessage() throws Exception {
        // A 200 status whose json code is 500 leaves the list empty and shows no toast.
        reply(200, "{\"code\":500}");
        home();
        assertEquals(0, list.getAdapter().getItemCount());
        assertNull(ShadowToast.getTextOfLatestToast());
        // An HTTP 500 status is expected to toast the message set by the interceptor.
        reply(500, "");
        home();
        assertEquals("服务器错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void optionsOpenTheirScreens() throws Exception {
        home();
        // ids and screens are paired by index. After each screen opens, a back press returns to
        // home so row(1) can be clicked again.
        int[] ids = {R.id.search_contain, R.id.lt_option_circle, R.id.lt_option_emoji, R.id.lt_option_book, R.id.lt_option_help};
        Class<?>[] screens = {SpeechSearchRankingList.class, TabCircleFragment.class, TabEmojiFragment.class,
                LoveBaodianFragment.class, WebViewFragment.class};
        for (int i = 0; i < ids.length; i++) {
            click(row(1), ids[i]);
            assertEquals(screens[i], top().getClass());
            activity.onBackPressed();
            drain();
        }
        click(row(1), R.id.lt_option_help);
        // The help option opens its web screen with CST_APPINFO.HELP_URL in the url argument.
        assertEquals(CST_APPINFO.HELP_URL, top().getArguments().getString("url"));
    }

    @Test
    public void categoryAndBannerOpenTheirScreensOnlyWhenActivated() throws Exception {
        home();
        // Row 3 is the second category. Its title and id come from the server data, and no search
        // text is passed.
        row(3).performClick();
        drain();
        Fragment screen = top();
        assertTrue(screen instanceof VerbalTrickListFragment);
        assertEquals("幽默情话", screen.getArguments().getString("title"));
        assertEquals("2", screen.getArguments().getString("id"));
        assertNull(screen.getArguments().getString("text"));
        activity.onBackPressed();
        drain();
        ((LinearLayout) row(0).findViewById(R.id.lt_banner)).getChildAt(1).performClick();
        drain();
        assertEquals(CST_APPINFO.ARTICLE_URL + "102", top().getArguments().getString("url"));
        activity.onBackPressed();
        drain();

        // With activation cleared, a category tap shows the code dialog instead of the list.
        TabHomeFragment.isActivate = false;
        row(2).performClick();
        drain();
        assertFalse(top() instanceof VerbalTrickListFragment);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void activationCodeIsCheckedAndAnEmptyOneIsNotSent() throws Exception {
        home();
        TabHomeFragment.isActivate = false;
        // codes and toasts pair by index. The empty code shows no toast and sends nothing; each
        // other code sends one request and toasts the server's answer.
        String[] codes = {"", "WRONG", "LTHS2026"};
        String[] toasts = {null, "激活码无效", "激活成功"};
        for (int i = 0; i < codes.length; i++) {
            int sent = paths.size();
            row(2).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.et_input)).setText(codes[i]);
            dialog.findViewById(R.id.btn_confirm).performClick();
            drain();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            // paths grows by one for each request the interceptor saw.
            assertEquals(i == 0 ? sent : sent + 1, paths.size());
        }
    }

    @Test
    public void searchNeedsLoginThenVipOrARatingAndText() throws Exception {
        home();
        search("你好");
        assertTrue(top() instanceof LoginFragment);
        assertEquals("暂未登录,请登录后查询！", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        drain();

        // A stored token skips the login step. checkActivities(true) makes startActivity fail when
        // no activity resolves the intent, so the store button shows its not-found toast.
        SPUtils.put(activity, CST_APPINFO.TOKEN, "token");
        shadowOf(activity.getApplication()).checkActivities(true);
        search("你好");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertEquals("未找到应用市场", ShadowToast.getTextOfLatestToast());
        shadowOf(activity.getApplication()).checkActivities(false);
        search("你好");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        // With checks off, the store intent is only recorded, and the list does not open in its
        // place.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.app.lths", store.getDataString());
        assertFalse(top() instanceof VerbalTrickListFragment);
        // After the store visit, a search opens the list with the typed text.
        search("你好");
        assertEquals("你好", top().getArguments().getString("text"));
        activity.onBackPressed();
        drain();

        // With the store skip off and VIP set, an empty search only toasts, while a non-empty one
        // opens the list.
        SPUtils.put(activity, CST_APPINFO.IS_SKIP_APP_STORE, false);
        SPUtils.put(activity, CST_APPINFO.ISVIP, 1);
        search("");
        assertEquals("请输入妹子说的话搜索聊天话术", ShadowToast.getTextOfLatestToast());
        search("晚安");
        assertEquals("晚安", top().getArguments().getString("text"));
    }

    @Test
    public void rightsListIsFetchedWhenNotHeldAndSwitchedOnAndCheckedAgainAfterBuying() throws Exception {
        home();
        // Launching the app fetched the rights list.
        assertTrue(paths.contains("/rights/words/list"));
        // The home tab is looked up by its tag in the child manager of the first fragment, the
        // main screen.
        TabHomeFragment homeTab = (TabHomeFragment) activity.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag(TabHomeFragment.class.getName());
        paths.clear();
        // Request code 300 with result 200 sends no request; 400 with 200 sends the switch request
        // first.
        homeTab.onFragmentResult(300, 200, null);
        drain();
        assertTrue(paths.isEmpty());
        homeTab.onFragmentResult(400, 200, null);
        drain();
        assertEquals("/rights/words/switch", paths.get(0));
    }
}
