/*
 * Logs the user in with phone and password. A tap on the button checks the fields and calls login,
 * which posts them to the user/login path. On success it stores the token, name, portrait and vip
 * flag through SPUtils. It then either tells its hosting main screen to switch, or pops itself
 * when it was pushed on its own.
 */
package com.app.lths.fragment.mineView;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.lths.R;
import com.app.lths.base.RainBowDelagate;
import com.app.lths.cst.CST_APPINFO;
import com.app.lths.fragment.TabPinkFragment;
import com.app.lths.model.LoginModel;
import com.app.lths.utils.SPUtils;
import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.net.callback.ISuccess;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.jin.rainbow.utils.toast.ToastUtil;

/**
 * Login with phone and password. It is the main screen's login slot, or a screen of its own.
 */
public class LoginFragment extends RainBowDelagate {

    /**
     * Assigned in onBindView; the click handler reads them, so they are valid only while the view
     * exists.
     */
    private EditText et_phone, et_password;

    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_login;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // As the main screen's login slot it has a parent and hides the back arrow; pushed alone
        // it shows one.
        setTopbar(rootView, "登录", getParentFragment() == null);
        et_phone = rootView.findViewById(R.id.et_phone);
        et_password = rootView.findViewById(R.id.et_password);
        rootView.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is trimmed but the password is not, so spaces typed in a password are
                // sent as typed.
                String phone = et_phone.getText().toString().trim();
                String password = et_password.getText().toString();
                // Both fields must be non-empty before any request is sent; otherwise only a toast
                // appears.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
                    ToastUtil.showShort(_mActivity, "请输入手机号和密码");
                } else {
                    login(phone, password);
                }
            }
        });
    }

    private void login(String phone, String password) {
        // The loading view is tied to the activity while the request runs; the success callback
        // below is the only outcome handled here.
        RestClient.builder()
                .setUrl("user/login")
                .setParams("phone", phone)
                .setParams("password", password)
                .setLoadingView(_mActivity)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LoginModel user = new GSONUtil<LoginModel>().JsonStrToObject(response, LoginModel.class);
                        // An unparseable reply is dropped silently: no toast and no state change.
                        if (user == null) {
                            return;
                        }
                        // Any code but 200 shows the server's message and leaves the stored
                        // session as it was.
                        if (user.code != 200) {
                            ToastUtil.showShort(_mActivity, user.message);
                            return;
                        }
                        // The session values are written before the screen changes, so whatever
                        // shows next finds them stored.
                        SPUtils.put(_mActivity, CST_APPINFO.TOKEN, user.data.token);
                        SPUtils.put(_mActivity, CST_APPINFO.USER_NAME, user.data.name);
                        // An empty portrait leaves any earlier stored picture in place rather than
                        // blanking it.
                        if (!TextUtils.isEmpty(user.data.portraitUrl)) {
                            SPUtils.put(_mActivity, CST_APPINFO.USER_HEAD_IMG, user.data.portraitUrl);
                        }
                        // vip is an int, so SPUtils stores it with putInt, and it must be read
                        // back with an Integer default.
                        SPUtils.put(_mActivity, CST_APPINFO.ISVIP, user.data.vip);
                        // In the main screen's slot the parent shows the personal centre;
                        // started alone, the screen closes.
                        if (getParentFragment() instanceof TabPinkFragment) {
                            ((TabPinkFragment) getParentFragment()).LoginSuccess();
                        } else {
                            pop();
                        }
                    }
                })
                .build()
                .post();
    }
}
