/*
 * Hosts the main screen: a four-tab bottom bar that switches among child fragments, a first-launch
 * guide overlay and a double-press exit. Five children are loaded, but the fourth tab shows either
 * the profile fragment or the login fragment in slot 4, depending on whether a token is stored.
 * Other screens call LoginSuccess, LogoutSuccess and toTab to pop back here and swap the visible
 * child, and setFireHeadPicGuide to advance the guide. Preference flags make the guide and the
 * permission request appear only while their flags are unset.
 */
package com.app.lths.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.app.lths.R;
import com.app.lths.base.RainBowDelagate;
import com.app.lths.cst.CST_APPINFO;
import com.app.lths.fragment.articleView.TabArticleFragment;
import com.app.lths.fragment.mineView.LoginFragment;
import com.app.lths.fragment.mineView.TabMineFragment;
import com.app.lths.fragment.talkView.TabHomeFragment;
import com.app.lths.fragment.videoView.TabVideoFragment;
import com.app.lths.utils.DensityUtil;
import com.app.lths.utils.SPUtils;
import com.jin.rainbow.ui.bottombar.BottomBar;
import com.jin.rainbow.ui.bottombar.BottomBarTab;
import com.jin.rainbow.utils.toast.ToastUtil;

import kr.co.namee.permissiongen.PermissionGen;

import me.yokeyword.fragmentation.SupportFragment;

public class TabPinkFragment extends RainBowDelagate {

    private BottomBar bottomBar;
    /**
     * Slots 0 to 3 match the bottom bar tabs; slot 4 holds the login fragment, which has no tab of
     * its own and is shown under tab 3.
     */
    private SupportFragment[] mFragments = new SupportFragment[5];

    private LinearLayout lt_guide_one_step, lt_guide_three_step;
    private View view_option_margin, view_margin;

    @Override
    public Object setLayout() {
        return R.layout.fragment_main;
    }


    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        bottomBar = rootView.findViewById(R.id.bottom_bar);
        view_margin = rootView.findViewById(R.id.view_margin);
        view_option_margin = rootView.findViewById(R.id.view_option_margin);
        lt_guide_one_step = rootView.findViewById(R.id.lt_guide_one_step);
        lt_guide_three_step = rootView.findViewById(R.id.lt_guide_three_step);
        // On a fresh start all five children are added to the container with slot 0 visible. On
        // restore the fragment manager has already re-created them, so they are looked up by class
        // instead of being added a second time.
        if (savedInstanceState == null) {
            mFragments[0] = TabHomeFragment.newInstance();
            mFragments[1] = TabArticleFragment.newInstance();
            mFragments[2] = TabVideoFragment.newInstance();
            mFragments[3] = TabMineFragment.newInstance();
            mFragments[4] = LoginFragment.newInstance();
            getSupportDelegate().loadMultipleRootFragment(R.id.fl_tab_container, 0,
                    mFragments[0],
                    mFragments[1],
                    mFragments[2],
                    mFragments[3],
                    mFragments[4]
            );
        } else {
            mFragments[0] = findChildFragment(TabHomeFragment.class);
            mFragments[1] = findChildFragment(TabArticleFragment.class);
            mFragments[2] = findChildFragment(TabVideoFragment.class);
            mFragments[3] = findChildFragment(TabMineFragment.class);
            mFragments[4] = findChildFragment(LoginFragment.class);
        }

        // Four tabs for five slots; slot 4 is reached only through the token check for tab 3,
        // LogoutSuccess or toTab.
        bottomBar.addItem(new BottomBarTab(_mActivity, R.drawable.ic_tab_home, R.drawable.ic_tab_home_no, "首页", 17));
        bottomBar.addItem(new BottomBarTab(_mActivity, R.drawable.ic_tab_circle, R.drawable.ic_tab_circle_no, "文章", 17));
        bottomBar.addItem(new BottomBarTab(_mActivity, R.drawable.ic_tab_discover, R.drawable.ic_tab_discover_no, "视频", 17));
        bottomBar.addItem(new BottomBarTab(_mActivity, R.drawable.icon_bottom_my, R.drawable.icon_bottom_my_no, "我的", 17));


        bottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // An empty or missing token shows the login fragment from slot 4 in place of the
                // profile fragment.
                if (position == 3) {
                    if (TextUtils.isEmpty((String) SPUtils.get(_mActivity, CST_APPINFO.TOKEN, ""))) {
                        getSupportDelegate().showHideFragment(mFragments[position + 1]);
                    } else {
                        getSupportDelegate().showHideFragment(mFragments[position]);
                    }
                } else {
                    getSupportDelegate().showHideFragment(mFragments[position]);
                }

            }

            @Override
            public void onTabUnselected(int position) {
                Log.e("position1-->", position + "");
            }

            @Override
            public void onTabReselected(int position) {
                Log.e("position2-->", position + "");
            }
        });
        getPermission();
        // The guide flag defaults to true, so the overlay shows on this bind and is then stored as
        // false, which skips it on later launches.
        isGuide((Boolean) SPUtils.get(getActivity(), CST_APPINFO.IS_GUIDE_FIRST, true));
        SPUtils.put(getActivity(), CST_APPINFO.IS_GUIDE_FIRST, false);
    }


    private void isGuide(boolean isGuide) {

        if (isGuide) {
            //判断是否是首次进入App，是的话就弹出提示动画
            lt_guide_one_step.setVisibility(View.VISIBLE);
            lt_guide_three_step.setVisibility(View.GONE);
            // Example, if dip2px scales by a density of 3 on a 1080 px wide screen: optionH is
            // 432, the option spacer gets 432 + 36 = 468 px and the margin spacer 432 + 54 + 330 =
            // 816 px of height.
            int optionH = DensityUtil.getScreenWidth(getActivity()) * 2 / 5;
            int optionM = DensityUtil.dip2px(getActivity(), 110);
            int moveM = DensityUtil.dip2px(getActivity(), 18);
            int arrowTop = DensityUtil.dip2px(getActivity(), 12);
            LinearLayout.LayoutParams option_params = new LinearLayout.LayoutParams(0, optionH + arrowTop);
            view_option_margin.setLayoutParams(option_params);
            LinearLayout.LayoutParams margin_params = new LinearLayout.LayoutParams(0, optionH + moveM + optionM);
            view_margin.setLayoutParams(margin_params);
            // Tapping the first guide step hides it and continues the guide by opening the home
            // tab's search screen.
            lt_guide_one_step.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setVisibility(View.GONE);
                    findChildFragment(TabHomeFragment.class).startVerbalTrickSearchFragment();
                }
            });

        } else {
            lt_guide_one_step.setVisibility(View.GONE);
        }
    }

    /**
     * The flag is stored before asking, so the prompt is made at most once while the flag stays
     * set, whatever the user answers; request code 100 identifies the result.
     */
    private void getPermission() {
        if (!(boolean) SPUtils.get(_mActivity, CST_APPINFO.IS_SHOW_PERMISSION, false)) {
            SPUtils.put(_mActivity, CST_APPINFO.IS_SHOW_PERMISSION, true);
            PermissionGen.with(this)
                    .addRequestCode(100)
                    .permissions(
                            "android.permission.READ_PHONE_STATE",
                            "android.permission.ACCESS_NETWORK_STATE",
                            "android.permission.ACCESS_WIFI_STATE",
                            "android.permission.WRITE_SETTINGS",
                            "android.permission.WRITE_APN_SETTINGS"
                    )
                    .request();
        }

    }


    /**
     * Selects tab 3 and shows the profile fragment directly, bypassing the token check in
     * onTabSelected.
     */
    public void LoginSuccess() {
        bottomBar.setCurrentItem(3);
        getSupportDelegate().showHideFragment(mFragments[3]);
    }

    public void LogoutSuccess() {
        // Clears the stored login data, so later selections of tab 3 fall through to the login
        // fragment.
        SPUtils.remove(_mActivity, CST_APPINFO.TOKEN);
        SPUtils.remove(_mActivity, CST_APPINFO.USER_HEAD_IMG);
        SPUtils.remove(_mActivity, CST_APPINFO.USER_NAME);
        SPUtils.remove(_mActivity, CST_APPINFO.ISVIP);
        // Pops any screens above this one (false keeps this fragment) before switching to the
        // login slot.
        getSupportDelegate().popTo(TabPinkFragment.class, false);
        bottomBar.setCurrentItem(3);
        getSupportDelegate().showHideFragment(mFragments[4]);
    }

    /**
     * index picks the slot to show and currTab the tab to highlight; they differ for the login
     * slot, for example toTab(4, 3) shows login under the fourth tab.
     */
    public void toTab(int index, int currTab) {
        getSupportDelegate().popTo(TabPinkFragment.class, false);
        bottomBar.setCurrentItem(currTab);
        getSupportDelegate().showHideFragment(mFragments[index]);
    }


    /**
     * 双击退出事件
     */
    private long exitTime = 0;

    /**
     * Always consumes back. Once the guide flag is stored as false, the first press shows a hint
     * and records exitTime, which starts at 0 so that first press always lands here; a second
     * press within 2000 ms pops and ends the process. Presses 1.5 s apart exit, presses 2.5 s
     * apart only repeat the hint. While the flag is still true, back does nothing.
     */
    @Override
    public boolean onBackPressedSupport() {
        boolean isGuide = (boolean) SPUtils.get(getActivity(), CST_APPINFO.IS_GUIDE_FIRST, true);
        if (!isGuide) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtil.showShort(_mActivity, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                pop();
                System.exit(0);
            }
        }
        return true;
    }


    /**
     * Second guide stage: hides the first step and shows the third; tapping it hides it and opens
     * the home tab's couple-avatar screen.
     */
    public void setFireHeadPicGuide() {
        lt_guide_one_step.setVisibility(View.GONE);
        lt_guide_three_step.setVisibility(View.VISIBLE);
        lt_guide_three_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setVisibility(View.GONE);
                findChildFragment(TabHomeFragment.class).startCoupleAvatarFragment();
            }
        });
    }
}
