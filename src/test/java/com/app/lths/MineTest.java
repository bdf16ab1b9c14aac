/*
 * Robolectric tests of the mine tab. They cover login checks and failures, the header and VIP row
 * after login, an expired token, rows opening their screens, the contact dialog copying a stored
 * id, logout and account deletion. login() relaunches the app and goes through the login slot of
 * tab 3. loginShown tells whether that slot, not the mine view, is on screen; both helpers read
 * child fragments of the main screen kept in main.
 */
package com.app.lths;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.lths.activity.UserInfoTangooActivity;
import com.app.lths.cst.CST_APPINFO;
import com.app.lths.fragment.ActivationCodeFragment;
import com.app.lths.fragment.CPPicView.CoupleAvatarFragment;
import com.app.lths.fragment.MyCollectionFragment;
import com.app.lths.fragment.TabPinkFragment;
import com.app.lths.fragment.WebViewFragment;
import com.app.lths.fragment.emojiView.EmojiNewIndexFragment;
import com.app.lths.fragment.mineView.BuyMemberFragment;
import com.app.lths.fragment.mineView.LoginFragment;
import com.app.lths.fragment.mineView.TabMineFragment;
import com.app.lths.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends AppTest {

    private TabPinkFragment main;

    /**
     * Logs in through the login slot of tab 3.
     */
    private void login(String phone, String password) throws Exception {
        // Each call launches a fresh activity and replaces main, while stored preferences such as
        // the token carry over.
        main = launch();
        ((ViewGroup) main.getView().findViewById(R.id.bottom_bar)).getChildAt(3).performClick();
        drain();
        View login = main.findChildFragment(LoginFragment.class).getView();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // click drains, so the login reply is handled before the caller asserts.
        click(login, R.id.btn_login);
    }

    private View mine() {
        return main.findChildFragment(TabMineFragment.class).getView();
    }

    private boolean loginShown() {
        // True only when the login child is visible and the mine child hidden, since both sit
        // behind tab 3.
        return !main.findChildFragment(LoginFragment.class).isHidden() && main.findChildFragment(TabMineFragment.class).isHidden();
    }

    @Test
    public void loginWithEmptyOrWrongFieldsStaysOnTheLoginSlot() throws Exception {
        login("13800000001", "");
        // An empty password is rejected before anything is sent, so no login path is recorded.
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
        assertFalse(paths.contains("/user/login"));
        // A wrong password is sent and refused, and the login slot stays up.
        login("13800000001", "000000");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(loginShown());
    }

    @Test
    public void loginShowsTheMineHeaderWithTheVipRowForVipOnly() throws Exception {
        login("13800000001", "123456");
        assertFalse(loginShown());
        assertEquals("小甜", text(mine(), R.id.tv_name));
        assertEquals("会员到期时间：2027-12-31", text(mine(), R.id.tv_vip_time));
        assertEquals(View.VISIBLE, mine().findViewById(R.id.lt_vip_time).getVisibility());
        assertNotNull(((ImageView) mine().findViewById(R.id.img_head)).getDrawable());
        // Login also stores the VIP flag and user name in preferences.
        assertEquals(1, SPUtils.get(activity, CST_APPINFO.ISVIP, 0));
        assertEquals("小甜", SPUtils.get(activity, CST_APPINFO.USER_NAME, ""));

        // Removing the token makes the next tab-3 click show the login slot rather than the mine
        // view.
        SPUtils.remove(activity, CST_APPINFO.TOKEN);
        login("13800000002", "123456");
        assertEquals("小蓝", text(mine(), R.id.tv_name));
        // The second account is not VIP, so its expiry row is hidden.
        assertEquals(View.GONE, mine().findViewById(R.id.lt_vip_time).getVisibility());
    }

    @Test
    public void tabThreeWithAnExpiredTokenAsksForTheHeaderThenShowsTheLoginSlot() throws Exception {
        main = launch();
        // A token stored after launch makes tab 3 request the user info. The server rejects it,
        // the token is cleared and the login slot shows.
        SPUtils.put(activity, CST_APPINFO.TOKEN, "expired");
        ((ViewGroup) main.getView().findViewById(R.id.bottom_bar)).getChildAt(3).performClick();
        drain();
        assertTrue(paths.contains("/user/info"));
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", SPUtils.get(activity, CST_APPINFO.TOKEN, ""));
        assertTrue(loginShown());
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        login("13800000001", "123456");
        // ids and screens pair by index; lt_my_cousers opens the collection screen with type 3,
        // and lt_my_collects opens the same screen.
        int[] ids = {R.id.rlt_open_vip, R.id.lt_cp_face, R.id.lt_emoji, R.id.lt_my_private, R.id.lt_my_user_sign,
                R.id.lt_my_cousers, R.id.lt_my_collects, R.id.lt_invite};
        Class<?>[] screens = {BuyMemberFragment.class, CoupleAvatarFragment.class, EmojiNewIndexFragment.class,
                WebViewFragment.class, WebViewFragment.class, MyCollectionFragment.class, MyCollectionFragment.class,
                ActivationCodeFragment.class};
        for (int i = 0; i < ids.length; i++) {
            click(mine(), ids[i]);
            assertEquals(screens[i], top().getClass());
            if (ids[i] == R.id.lt_my_cousers) {
                assertEquals(3, top().getArguments().getInt("type"));
            }
            activity.onBackPressed();
            drain();
        }
        // These three rows start UserInfoTangooActivity instead of a fragment;
        // getNextStartedActivity also takes each recorded intent off the queue.
        for (int id : new int[]{R.id.lt_user_info, R.id.img_setting, R.id.setting}) {
            click(mine(), id);
            assertEquals(UserInfoTangooActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // With an empty token, the invite row opens login instead of ActivationCodeFragment.
        SPUtils.put(activity, CST_APPINFO.TOKEN, "");
        click(mine(), R.id.lt_invite);
        assertTrue(top() instanceof LoginFragment);
    }

    @Test
    public void contactCopiesTheStoredWechatId() throws Exception {
        login("13800000001", "123456");
        // The dialog text ends with whatever WeChat id is stored, and confirm copies exactly that
        // id to the clipboard.
        SPUtils.put(activity, CST_APPINFO.WECHAT, "lths_teacher");
        click(mine(), R.id.lt_contact_service);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // android.R.id.content is the dialog's content root, used as the root for text().
        assertEquals("有任何问题请添加导师微信咨询：lths_teacher", text(dialog.findViewById(android.R.id.content), R.id.tv_content));
        dialog.findViewById(R.id.btn_confirm).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("lths_teacher", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void safeExitEndsTheSession() throws Exception {
        login("13800000001", "123456");
        // Exit sends the logout request, clears the token and returns to the login slot.
        click(mine(), R.id.lt_exit);
        assertTrue(paths.contains("/user/login/out"));
        assertEquals("", SPUtils.get(activity, CST_APPINFO.TOKEN, ""));
        assertTrue(loginShown());
    }

    @Test
    public void deletedAccountCannotLogInAgain() throws Exception {
        login("13800000002", "123456");
        // Deletion needs the dialog's confirm; afterwards the same credentials are refused as
        // wrong.
        click(mine(), R.id.lt_delete_account);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        drain();
        assertEquals("用户已注销", ShadowToast.getTextOfLatestToast());
        assertTrue(loginShown());
        login("13800000002", "123456");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
    }
}
