/*
 * Builds a home screen whose RecyclerView rows come from the "word" endpoint: a banner row (type
 * 1), an option row (type 4), then one row per category (type 3), all appended to one list that
 * the adapter shares. Banner and category taps and search callbacks arrive through the adapter
 * listener. Taps are gated on the static isActivate flag and lead either to a detail screen or to
 * an activation-code dialog. Searches check the stored token and VIP flag, and non-VIP users may
 * be routed through a rating dialog first. A separate rights query stores the words and switch
 * flags and, in one combination, loads the first rights entry that the pay option in getVipDialog
 * uses.
 */
package com.app.lths.fragment.talkView;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.app.lths.R;
import com.app.lths.adapter.HomeVerbalTrickAdapter;
import com.app.lths.base.RainBowDelagate;
import com.app.lths.cst.CST_APPINFO;
import com.app.lths.fragment.CPPicView.CoupleAvatarFragment;
import com.app.lths.fragment.LoveBaodianFragment;
import com.app.lths.fragment.PayFragment;
import com.app.lths.fragment.SpeechSearchRankingList;
import com.app.lths.fragment.WebViewFragment;
import com.app.lths.fragment.circleView.TabCircleFragment;
import com.app.lths.fragment.emojiView.TabEmojiFragment;
import com.app.lths.fragment.mineView.BuyMemberFragment;
import com.app.lths.fragment.mineView.LoginFragment;
import com.app.lths.model.BannerPinkBean;
import com.app.lths.model.BaseModel;
import com.app.lths.model.ListViewItemBean;
import com.app.lths.model.MemberListBean;
import com.app.lths.model.VerbalTrickPageModel;
import com.app.lths.utils.SPUtils;
import com.app.lths.widget.ConfirmDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.net.callback.IError;
import com.jin.rainbow.net.callback.ISuccess;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.jin.rainbow.utils.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the adapter's VerbalTrickItemListener, so item, banner and search events
 * from the list rows land in the overridden methods below.
 */
public class TabHomeFragment extends RainBowDelagate implements HomeVerbalTrickAdapter.VerbalTrickItemListener {

    /**
     * The adapter receives this same list instance, so rows appended here become visible once
     * notifyDataSetChanged is called.
     */
    private List<ListViewItemBean> listViewItemBeans = new ArrayList<>();
    private HomeVerbalTrickAdapter verbalTrickAdapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout verbal_refresh;


    /**
     * Set from the "switch" field of rights/words/switch. With mWords "0", a value of "1" triggers
     * the rights fetch, and "0" hides the permanent-rights button in getVipDialog.
     */
    private String mSwitch = "0";
    private String mWords = "0";
    /**
     * 权限列表，只去第一个作为开通权限
     */
    private MemberListBean mVerbalTrickBean;

    /**
     * 全局变量，判断是否激活，默认为true  true：开启，false: 未开启
     */
    public static boolean isActivate = true;

    // 新建一个该类的对象
    public static TabHomeFragment newInstance() {
        // Passing an empty Bundle means getArguments returns a non-null bundle for this fragment.
        Bundle args = new Bundle();
        TabHomeFragment fragment = new TabHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_home_verbal_trick;
    }

    /**
     * Holds the last parsed "word" response. addBannerLayout reads it, so it must be assigned
     * before that call.
     */
    private VerbalTrickPageModel verbalTrickPageBean;

    private ConfirmDialog confirmDialog = null;

    @Override

    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull final View view) {
        setTopbar(view, "圈子", false);
        recyclerView = view.findViewById(R.id.recyclerView);
        verbal_refresh = view.findViewById(R.id.verbal_refresh);
        // Pull-to-refresh is turned off, so the layout only wraps the list and a reload cannot be
        // triggered by a swipe.
        verbal_refresh.setEnabled(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter must be attached before getVerbalTrickData runs, because that request's
        // callback calls notifyDataSetChanged on it.
        verbalTrickAdapter = new HomeVerbalTrickAdapter(_mActivity, listViewItemBeans);
        verbalTrickAdapter.setVerbalTrickItemListener(this);
        recyclerView.setAdapter(verbalTrickAdapter);
        // Both requests are asynchronous, so the list stays empty until the response arrives.
        getVerbalTrickData();
        judgeIsActivate();

        // Maps child view ids inside rows to destination screens. An id not listed here falls
        // through the switch and does nothing.
        verbalTrickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.search_contain:
                        _mActivity.start(SpeechSearchRankingList.newInstance());
                        break;
                    case R.id.lt_option_circle:
                        _mActivity.start(TabCircleFragment.newInstance());
                        break;
                    case R.id.lt_option_emoji:
                        _mActivity.start(TabEmojiFragment.newInstance());
                        break;
                    case R.id.lt_option_book:
                        _mActivity.start(LoveBaodianFragment.newInstance());
                        break;
                    case R.id.lt_option_help:
                        // Opens the help page with an empty id and mode 1, while banner details
                        // use mode 2.
                        _mActivity.start(WebViewFragment.newInstance("", CST_APPINFO.HELP_URL, "使用帮助", 1));
                        break;
                }
            }
        });

        getVerbalTrickAuth();
    }

    /**
     * Opened by the main screen's first guide step.
     */
    public void startVerbalTrickSearchFragment() {
        _mActivity.start(SpeechSearchRankingList.newInstance());
    }

    /**
     * Opened by the main screen's third guide step.
     */
    public void startCoupleAvatarFragment() {
        _mActivity.start(CoupleAvatarFragment.newInstance());
    }

    /**
     * Builds a ConfirmDialog asking for an activation code. A non-empty entry is sent to
     * ActivateCode, and an empty one or a cancel does nothing.
     */
    public void DialogShow() {
        new ConfirmDialog(_mActivity, "请关注xxx公众号领取激活码", new ConfirmDialog.OnConfirmClickListener() {

            @Override
            public void onConfirm(String str) {
                if (!TextUtils.isEmpty(str)) {
                    ActivateCode(str);

                }
            }

            @Override
            public void onCancel() {

            }
        }, "请输入激活码");
    }

    /**
     * 获取互动,语音搜索、自思自答、热搜集合
     */
    private void getVerbalTrickData() {
        //获取数据
        RestClient.builder()
                .setUrl("word")
                .setParams("bannelVersionNum", CST_APPINFO.BANNELVERSIONNUM)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // A response that parses to null, or one whose code is not 200, leaves the
                        // list untouched and shows nothing.
                        verbalTrickPageBean = new GSONUtil<VerbalTrickPageModel>().JsonStrToObject(response, VerbalTrickPageModel.class);
                        if (verbalTrickPageBean != null) {
                            if (verbalTrickPageBean.code == 200) {

                                // This order fixes the row layout: position 0 is the banner,
                                // position 1 is the options, and categories follow. For example, 3
                                // categories give 5 rows.
                                addBannerLayout();
                                addOptionLayout();
                                // Assumes data and categorys are present whenever code is 200.
                                for (int i = 0; i < verbalTrickPageBean.data.categorys.size(); i++) {
                                    ListViewItemBean listViewItemBean = new ListViewItemBean();
                                    listViewItemBean.ViewType = 3;
                                    listViewItemBean.verbalTrickCategorys = verbalTrickPageBean.data.categorys.get(i);
                                    listViewItemBeans.add(listViewItemBean);
                                }
                                verbalTrickAdapter.notifyDataSetChanged();
                            }
                        }

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Network or server failures only show the returned message, and no rows
                        // are added.
                        ToastUtil.showShort(_mActivity, msg);
                    }
                })
                .build()
                .post();

    }

    private void addBannerLayout() {
        ListViewItemBean listViewItemBean = new ListViewItemBean();
        listViewItemBean.ViewType = 1;
        // Stores the response's banner list by reference, so the banner row shows whatever that
        // list holds.
        listViewItemBean.bannerList = verbalTrickPageBean.data.banners;
        listViewItemBeans.add(listViewItemBean);
    }

    private void addOptionLayout() {
        ListViewItemBean listViewItemBean = new ListViewItemBean();
        // The option row carries no data; its child views are the ids handled in the child-click
        // switch.
        listViewItemBean.ViewType = 4;
        listViewItemBeans.add(listViewItemBean);
    }


    /**
     * 判断是否激活
     */
    private void judgeIsActivate() {
        // A missing token falls back to an empty string and is still posted.
        final String token = (String) SPUtils.get(_mActivity, CST_APPINFO.TOKEN, "");
        RestClient.builder()
                .setUrl("word/check")
                .setParams("token", token)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        BaseModel baseModel = new GSONUtil<BaseModel>().JsonStrToObject(response, BaseModel.class);
                        if (baseModel != null) {
                            int code = baseModel.code;
                        }
                    }
                })
                .build()
                .post();
    }


    /**
     * 激活
     */
    private void ActivateCode(String code) {
        // Uses the same word/check endpoint as judgeIsActivate, adding the user-entered code.
        final String token = (String) SPUtils.get(_mActivity, CST_APPINFO.TOKEN, "");

        RestClient.builder()
                .setUrl("word/check")
                .setParams("token", token)
                .setParams("code", code)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        BaseModel baseModel = new GSONUtil<BaseModel>().JsonStrToObject(response, BaseModel.class);
                        if (baseModel != null) {
                            int code = baseModel.code;
                            // A code of 200 shows a success toast, and any other code shows the
                            // server's message.
                            if (code == 200) {
                                ToastUtil.showShort(_mActivity, "激活成功");
                            } else {
                                ToastUtil.showShort(_mActivity, baseModel.message);
                            }
                        }
                    }
                })
                .build()
                .post();
    }


    /**
     * 判断是否开通自思自搞
     */
    private void getVerbalTrickAuth() {
        // Calls rights/words/switch with the stored token. setLoadingView shows a loading
        // indicator over the activity while the request runs.
        String token = (String) SPUtils.get(_mActivity, CST_APPINFO.TOKEN, "");
        RestClient.builder()
                .setUrl("rights/words/switch")
                .setParams("token", token)
                .setLoadingView(_mActivity)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        JsonParser parser = new JsonParser();
                        JsonElement jsonElement = parser.parse(response);
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        // Expects a "data" object holding "words" and "switch". If any of these is
                        // absent, this callback throws instead of updating the flags.
                        JsonObject jsonAuth = jsonObject.getAsJsonObject("data");
                        mWords = jsonAuth.get("words").getAsString();
                        mSwitch = jsonAuth.get("switch").getAsString();
                        // Only words "0" together with switch "1" triggers the rights list fetch.
                        if (mWords.equals("0") && mSwitch.equals("1")) {
                            getVerbalTrickRights();
                        }
                    }
                })
                .build()
                .post();
    }

    /**
     * 获取“自思自答”的权限信息
     */
    private void getVerbalTrickRights() {
        RestClient.builder()
                .setUrl("rights/words/list")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Keeps only the first rights entry. An empty or failed response leaves
                        // any earlier mVerbalTrickBean in place.
                        MemberListBean memberListBean = new GSONUtil<MemberListBean>().JsonStrToObject(response, MemberListBean.class);
                        if (memberListBean != null) {
                            if (memberListBean.code == 200) {
                                if (memberListBean.data != null && memberListBean.data.size() > 0) {
                                    mVerbalTrickBean = memberListBean.data.get(0);
                                }
                            }
                        }
                    }
                })
                .build()
                .get();
    }

    /**
     * 监听事件,查看热门搜索 自思自答
     */
    @Override
    public void onItemChildClick(View view, int role, String title, String strId) {
        // isActivate is static, so its value is shared by every instance of this fragment.
        if (isActivate) {
            _mActivity.start(VerbalTrickListFragment.newInstance(null, title, strId));
        } else {
            DialogShow();
        }

    }

    /**
     * 跳转至内容详情
     */
    @Override
    public void onBannerChildClick(int workType, BannerPinkBean obj) {

        if (isActivate) {
            // The detail URL is ARTICLE_URL followed by the banner's value, and the value is also
            // passed as the id.
            _mActivity.start(WebViewFragment.newInstance(obj.value, CST_APPINFO.ARTICLE_URL + obj.value, "内容详情", 2));
        } else {
            DialogShow();
        }
    }

    /**
     * 自思自答 搜索框 搜索事件
     */
    @Override
    public void onSearch(String textSearch) {
        String token = (String) SPUtils.get(_mActivity, CST_APPINFO.TOKEN, "");
        // Reads the stored token and VIP flag, defaulting to "" and 0. An empty token sends the
        // user to login, 0 goes to FuzzySearch, and any other VIP value searches directly.
        int isVip = (int) SPUtils.get(_mActivity, CST_APPINFO.ISVIP, 0);
        if (!TextUtils.isEmpty(token)) {
            if (isVip == 0) {
                FuzzySearch(textSearch);
            } else {
                SkipVerbalTrickListFragment(textSearch);
            }
        } else {
            _mActivity.start(LoginFragment.newInstance());
            ToastUtil.showShort(_mActivity, "暂未登录,请登录后查询！");
        }
    }

    /**
     * 调用五星好评
     */
    private void FuzzySearch(final String textSearch) {
        // The flag defaults to false. Once set, non-VIP searches skip the rating dialog and go
        // straight to the list.
        boolean isSkipAppLikeStore = (boolean) SPUtils.get(getActivity(), CST_APPINFO.IS_SKIP_APP_STORE, false);
        if (!isSkipAppLikeStore) {
            try {
                // Button roles are swapped by the label setters below: the cancel button reads
                // "去评价" and opens the store, while the confirm button reads "取消" and does nothing.
                ConfirmDialog dialog = new ConfirmDialog(getActivity(), "五星好评后，开启此功能！", new ConfirmDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirm(String str) {

                    }

                    @Override
                    public void onCancel() {

                        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            ToastUtil.showShort(_mActivity, "未找到应用市场");
                            // Returning here skips saving the flag when no store app exists, so
                            // the dialog appears again on the next search.
                            return;
                        }
                        // The flag is saved only after the store activity started. The search
                        // itself runs on a later attempt, not from this tap.
                        SPUtils.put(getActivity(), CST_APPINFO.IS_SKIP_APP_STORE, true);
                    }
                }, "");
                dialog.setBtn_CancelText("去评价");
                dialog.setBtn_ConfirmText("取消");
                dialog.setConfirmButtonColor(R.color.text_blue);
                dialog.setCancelButtonColor(R.color.text_blue);
            } catch (Exception e) {
                // Any exception while building the dialog falls back to running the search
                // directly.
                SkipVerbalTrickListFragment(textSearch);
            }
        } else {
            SkipVerbalTrickListFragment(textSearch);
        }


    }


    private void SkipVerbalTrickListFragment(String textSearch) {
        // Null or empty text shows a hint toast. Otherwise the list screen opens with the text as
        // its query and a null title.
        if (!TextUtils.isEmpty(textSearch)) {
            _mActivity.start(VerbalTrickListFragment.newInstance(textSearch, null, ""));
        } else {
            ToastUtil.showShort(_mActivity, "请输入妹子说的话搜索聊天话术");
        }
    }

    /*</> end 自思自答搜索 */


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only request 400 with result 200 re-queries the rights flags.
        if (requestCode == 400 && resultCode == 200) {
            getVerbalTrickAuth();
        }
    }

    /**
     * 未开通自思自答权限对话框
     */
    private void getVipDialog() {
        // Confirm opens the membership purchase screen, and cancel opens payment for permanent
        // rights. The cancel path needs mVerbalTrickBean to have been set by getVerbalTrickRights.
        confirmDialog = new ConfirmDialog(_mActivity, "开通会员或者永久搜索权限即可使用", new ConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String str) {
                _mActivity.start(BuyMemberFragment.newInstance());
            }

            @Override
            public void onCancel() {
                // Starts payment with request code 300. The price is turned into a string by
                // concatenation, and 3 is passed as the final argument.
                startForResult(PayFragment.newInstance(mVerbalTrickBean.id, mVerbalTrickBean.price + "", mVerbalTrickBean.title, 3), 300);
            }
        }, "");
        confirmDialog.setConfirmButtonColor(R.color.text_blue);
        confirmDialog.setCancelButtonColor(R.color.text_blue);
        confirmDialog.setBtn_CancelText("永久搜索权限");
        confirmDialog.setBtn_ConfirmText("会员充值");
        // When both flags are "0", the permanent-rights button is hidden and only membership
        // purchase remains.
        if (mWords.equals("0") && mSwitch.equals("0")) {
            confirmDialog.setBtn_CancelVisible(View.GONE);
        }
        confirmDialog.setBtnTextBold();
    }

}
