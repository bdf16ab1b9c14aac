/*
 * Drives the "mine" tab, which shows the signed-in user's avatar, name and VIP expiry and opens
 * the other account screens. onBindView looks up the views, builds the avatar image options and
 * routes every registered view's clicks through onClick, which switches on the view id. Each time
 * the fragment becomes visible, RefreshPageInfo posts the stored token to "user/info", draws the
 * reply and writes the name, avatar URL and VIP flag back to SPUtils. Logout and account deletion
 * post the same token, clear those cached keys and then refresh again. The refresh then finds no
 * token and tells the parent TabPinkFragment that logout has finished.
 */
package com.app.lths.fragment.mineView;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.lths.R;
import com.app.lths.activity.UserInfoTangooActivity;
import com.app.lths.base.RainBowDelagate;
import com.app.lths.cst.CST_APPINFO;
import com.app.lths.fragment.ActivationCodeFragment;
import com.app.lths.fragment.CPPicView.CoupleAvatarFragment;
import com.app.lths.fragment.ExhibitionFragment;
import com.app.lths.fragment.FMListFragment;
import com.app.lths.fragment.MyCollectionFragment;
import com.app.lths.fragment.TabPinkFragment;
import com.app.lths.fragment.WebViewFragment;
import com.app.lths.fragment.emojiView.EmojiNewIndexFragment;
import com.app.lths.fragment.talkView.TabHomeFragment;
import com.app.lths.model.LoginModel;
import com.app.lths.qq.RainbowQQClient;
import com.app.lths.utils.CommonUtils;
import com.app.lths.utils.SPUtils;
import com.app.lths.utils.UrlUtils;
import com.app.lths.widget.ConfirmDialog;
import com.app.lths.widget.GlideCircleWithBorder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.net.callback.ISuccess;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.jin.rainbow.utils.toast.ToastUtil;

public class TabMineFragment extends RainBowDelagate implements View.OnClickListener {
    private LinearLayout lt_my_user_sign;
    private ImageView imgHead, img_setting, img_vip_sign;
    private TextView tvName, tv_logout, tv_vip_time;
    private RelativeLayout ltUserInfo, rltOpenVip;
    private ImageView imgSetting;
    private LinearLayout ltMyCousers, ltMyCollects, ltMyRecord, ltUserRecord, ltContactService;
    private LinearLayout lt_exit, lt_cp_face, lt_my_private, lt_delete_account;
    private LinearLayout lt_vip_time, lt_emoji, lt_setting, lt_invite;
    /**
     * Circular avatar options built once in initData; RefreshPageInfo applies them, so onBindView
     * must have run before any profile reply is drawn.
     */
    private RequestOptions options;

    /**
     * Attaches an empty Bundle, so the fragment carries no arguments.
     */
    public static TabMineFragment newInstance() {
        Bundle args = new Bundle();
        TabMineFragment fragment = new TabMineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_my;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // The views must be looked up before initListener and before any refresh touches them;
        // otherwise these fields are still null when setOnClickListener or setText is called on
        // them.
        assignViews(rootView);
        setTopbar(rootView, "我的", false);
        initData();
        initListener();
    }

    private void initData() {
        // Crops the avatar to a circle with a white border of width 2. The same default head is
        // used as placeholder, as fallback for a null URL and on load error, so a missing portrait
        // always shows the default.
        options = RequestOptions.bitmapTransform(new GlideCircleWithBorder(2, _mActivity.getResources().getColor(R.color.white)))
                .placeholder(R.drawable.icon_userhead_default)
                .fallback(R.drawable.icon_userhead_default)
                .error(R.drawable.icon_userhead_default);
    }

    /**
     * Every view registered here sends its clicks to onClick, which picks the action from the
     * view's id.
     */
    private void initListener() {
        lt_my_user_sign.setOnClickListener(this);
        ltUserInfo.setOnClickListener(this);
        img_setting.setOnClickListener(this);
        rltOpenVip.setOnClickListener(this);
        lt_my_private.setOnClickListener(this);
        lt_exit.setOnClickListener(this);
        ltMyCousers.setOnClickListener(this);
        ltMyCollects.setOnClickListener(this);
        ltMyRecord.setOnClickListener(this);
        lt_delete_account.setOnClickListener(this);
        lt_cp_face.setOnClickListener(this);
        imgSetting.setOnClickListener(this);
        ltContactService.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
        imgSetting.setOnClickListener(this);
        lt_setting.setOnClickListener(this);
        lt_emoji.setOnClickListener(this);
        lt_invite.setOnClickListener(this);
    }

    private void assignViews(@NonNull View rootView) {
        imgSetting = rootView.findViewById(R.id.setting);
        ltUserInfo = rootView.findViewById(R.id.lt_user_info);
        lt_vip_time = rootView.findViewById(R.id.lt_vip_time);//VIP到期时间所在区域
        imgHead = rootView.findViewById(R.id.img_head);//头像
        img_setting = rootView.findViewById(R.id.img_setting);//头像编辑
        tvName = rootView.findViewById(R.id.tv_name);//用户名
        tv_vip_time = rootView.findViewById(R.id.tv_vip_time);//VIP到期时间
        lt_my_user_sign = rootView.findViewById(R.id.lt_my_user_sign);//用户协议
        ltUserRecord = rootView.findViewById(R.id.lt_user_record);//使用记录
        ltMyCousers = rootView.findViewById(R.id.lt_my_cousers);//我的课程
        lt_cp_face = rootView.findViewById(R.id.lt_cp_face);//cp捏脸
        ltMyCollects = rootView.findViewById(R.id.lt_my_collects);//我的收藏
        lt_delete_account = rootView.findViewById(R.id.lt_delete_account);//账号注销
        lt_my_private = rootView.findViewById(R.id.lt_my_private);//隐私协议
        ltMyRecord = rootView.findViewById(R.id.lt_my_record);
        ltContactService = rootView.findViewById(R.id.lt_contact_service);//联系客服
        rltOpenVip = rootView.findViewById(R.id.rlt_open_vip);//开通vip会员
        img_vip_sign = rootView.findViewById(R.id.img_vip_sign);//vip标志
        lt_exit = rootView.findViewById(R.id.lt_exit);//安全退出
        tv_logout = rootView.findViewById(R.id.tv_logout);//注销
        lt_setting = rootView.findViewById(R.id.lt_setting);//设置
        lt_emoji = rootView.findViewById(R.id.lt_emoji);//文字表情
        lt_invite = rootView.findViewById(R.id.lt_invite);//使用邀请
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by resource id only; an id with no matching case falls to the empty default
        // and does nothing.
        switch (v.getId()) {
            case R.id.rlt_open_vip://开通vip会员
                _mActivity.start(BuyMemberFragment.newInstance());
                break;
            // These three ids fall through to one shared case, so the edit icon, the info row and
            // the top setting icon all open the same user-info activity.
            case R.id.img_setting://个人设置
            case R.id.lt_user_info://个人信息
            case R.id.setting://个人信息
                UserInfoTangooActivity.Launcher(_mActivity);
                break;
            case R.id.lt_contact_service://联系客服
                // Reads the support WeChat ID with "" as default. If it was never stored, the
                // dialog shows only the prompt text and confirming copies an empty string.
                String wechat = (String) SPUtils.get(_mActivity, CST_APPINFO.WECHAT, "");
                ConfirmDialog confirmDialog = new ConfirmDialog(_mActivity, "有任何问题请添加导师微信咨询：" + wechat, new ConfirmDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirm(String data) {
                        // The local wechat is captured by the anonymous listener; this works
                        // because it is never reassigned.
                        CommonUtils.copy(wechat);
                        ToastUtil.showShort(_mActivity, "复制成功");
                    }

                    @Override
                    public void onCancel() {
                    }
                },"");
                // The confirm button label is changed after the dialog is created; confirming
                // copies the ID and toasts success.
                confirmDialog.setBtn_ConfirmText("复制微信号");
                break;
            case R.id.lt_cp_face://cp捏脸
                _mActivity.start(CoupleAvatarFragment.newInstance());
                break;
            case R.id.lt_emoji://文字表情
                _mActivity.start(EmojiNewIndexFragment.newInstance());
                break;
            case R.id.lt_delete_account://账号注销
                // The account is deleted only through onConfirm; cancelling does nothing and
                // leaves the account intact.
                new ConfirmDialog(_mActivity, " 账号注销后任何数据不可恢复，平台不承担任何责任，请慎重！", new ConfirmDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirm(String data) {
                        delAccount();
                    }

                    @Override
                    public void onCancel() {
                    }
                },"");
                break;
            case R.id.lt_my_private://隐私协议
                // The privacy and user agreement entries both open a WebViewFragment with an empty
                // first argument, a URL from UrlUtils, a title and 1.
                _mActivity.start(WebViewFragment.newInstance("", UrlUtils.getPrivateProtocol(_mActivity), "隐私协议", 1));
                break;
            case R.id.lt_exit://安全退出
                startLoginOut();
                break;
            case R.id.lt_my_user_sign://用户协议
                _mActivity.start(WebViewFragment.newInstance("", UrlUtils.getUserProtocol(_mActivity), "用户协议", 1));
                break;
            case R.id.lt_my_cousers://我的课程
                // The courses entry and the collections entry open the same fragment and differ
                // only in the int passed, 3 here and 1 below.
                _mActivity.start(MyCollectionFragment.newInstance(3));
                break;
            case R.id.lt_my_collects://我的收藏
                _mActivity.start(MyCollectionFragment.newInstance(1));
                break;
            case R.id.lt_help://使用帮助
                _mActivity.start(WebViewFragment.newInstance("", "http://app.example/help/one/detail003.html",
                        "使用帮助", 1));
                break;
            case R.id.lt_verbalzz_trick://口语技巧
                _mActivity.start(TabHomeFragment.newInstance());
                break;
            case R.id.lt_show://展示
                _mActivity.start(ExhibitionFragment.newInstance(1));
                break;
            case R.id.lt_voice_list:
                _mActivity.start(FMListFragment.newInstance(1));
                break;
            case R.id.lt_invite://使用邀请
                // With no stored token the user is sent to LoginFragment; with any non-empty token
                // the activation-code screen opens directly.
                String token = (String) SPUtils.get(_mActivity, CST_APPINFO.TOKEN, "");
                if (TextUtils.isEmpty(token)) {
                    _mActivity.start(LoginFragment.newInstance());
                } else {
                    _mActivity.start(ActivationCodeFragment.newInstance());
                }
                break;
            case R.id.lt_activity_code://激活码
                _mActivity.start(ActivationCodeFragment.newInstance());
                break;
            default:
                break;
        }
    }

    /**
     * 注销
     */
    private void delAccount() {
        // Posts the token to "user/login/del". On success it toasts and removes the four cached
        // user keys before calling startLoginOut. That method therefore reads the token back as an
        // empty string.
        String token = (String) SPUtils.get(_mActivity, CST_APPINFO.TOKEN, "");
        // Only a success callback is attached, so no cached data changes unless the server call
        // succeeds.
        RestClient.builder()
                .setUrl("user/login/del")
                .setParams("token", token)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        ToastUtil.showShort(_mActivity, "用户已注销");
                        SPUtils.remove(_mActivity, CST_APPINFO.TOKEN);
                        SPUtils.remove(_mActivity, CST_APPINFO.USER_HEAD_IMG);
                        SPUtils.remove(_mActivity, CST_APPINFO.USER_NAME);
                        SPUtils.remove(_mActivity, CST_APPINFO.ISVIP);
                        startLoginOut();
                    }
                })
                .build()
                .post();
    }

    private void startLoginOut() {
        // Posts the current token, or "" if none is stored, to "user/login/out".
        String token = (String) SPUtils.get(getActivity(), CST_APPINFO.TOKEN, "");
        RestClient.builder()
                .setUrl("user/login/out")
                .setParams("token", token)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Clears the same four cached keys as account deletion and signs out of
                        // the QQ client. RefreshPageInfo then finds an empty token and takes the
                        // logged-out branch.
                        SPUtils.remove(getActivity(), CST_APPINFO.TOKEN);
                        SPUtils.remove(getActivity(), CST_APPINFO.USER_HEAD_IMG);
                        SPUtils.remove(getActivity(), CST_APPINFO.USER_NAME);
                        SPUtils.remove(getActivity(), CST_APPINFO.ISVIP);
                        RainbowQQClient.getInstance().getTencent().logout(_mActivity);
                        RefreshPageInfo();
                    }
                })
                .build()
                .post();
    }

    /**
     * Only delegates to the base class; the profile load happens in onSupportVisible instead.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    /**
     * With a stored token it loads the profile from the server. With none it skips the request and
     * notifies the parent tab, which is how logout and deletion finish.
     */
    private void RefreshPageInfo() {
        String token = (String) SPUtils.get(_mActivity, CST_APPINFO.TOKEN, "");
        if (!TextUtils.isEmpty(token)) {
            RestClient.builder()
                    .setUrl("user/info")
                    .setParams("token", token)
                    .setLoadingView(_mActivity)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            // Parses the whole reply into a LoginModel. A null result skips both
                            // branches below, so the page stays as it was.
                            LoginModel user = new GSONUtil<LoginModel>().JsonStrToObject(response, LoginModel.class);
                            if (user != null && user.code == 200) {
                                LoginModel.LoginParamsBean params = user.data;
                                Glide.with(_mActivity)
                                        .load(params.portraitUrl)
                                        .apply(options)
                                        .into(imgHead);
                                // Only vip == 1 shows the expiry row, with the text "会员到期时间："
                                // followed by vipTime; any other value, such as 0, hides the row.
                                if (params.vip == 1) {
                                    lt_vip_time.setVisibility(View.VISIBLE);
                                    tv_vip_time.setText("会员到期时间：" + params.vipTime);
                                    img_vip_sign.setVisibility(View.GONE);
                                } else {
                                    lt_vip_time.setVisibility(View.GONE);
                                    img_vip_sign.setVisibility(View.GONE);
                                }
                                // The name label is always set from the reply. The name and avatar
                                // URL are cached only when non-empty, so an empty field keeps the
                                // previously cached value.
                                tvName.setText(params.name);
                                if (!TextUtils.isEmpty(params.name)) {
                                    SPUtils.put(_mActivity, CST_APPINFO.USER_NAME, params.name);
                                }
                                if (!TextUtils.isEmpty(params.portraitUrl)) {
                                    SPUtils.put(_mActivity, CST_APPINFO.USER_HEAD_IMG, params.portraitUrl);
                                }
                                // The VIP flag is cached on every successful reply, including 0.
                                SPUtils.put(_mActivity, CST_APPINFO.ISVIP, params.vip);
                            } else {
                                // A parsed reply whose code is not 200 is passed with that code to
                                // CommonUtils.LogOut, and the server message is shown as a toast.
                                if (user != null) {
                                    CommonUtils.LogOut(TabMineFragment.this, user.code);
                                    ToastUtil.showShort(_mActivity, user.message);
                                }
                            }
                        }
                    })
                    .build()
                    .post();
        } else {
            // The cast assumes the parent is a TabPinkFragment; a parent of another type would
            // throw ClassCastException, while no parent at all skips the call.
            TabPinkFragment parentFragment = (TabPinkFragment) getParentFragment();
            if (parentFragment != null) {
                parentFragment.LogoutSuccess();
            }
        }
    }

    /**
     * Only delegates to the base class; no refresh is done on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only delegates to the base class; hiding or showing the fragment does not refresh anything
     * here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The profile is fetched again every time the fragment becomes visible, so changes made on
        // other screens appear when the user returns.
        RefreshPageInfo();
    }

}
