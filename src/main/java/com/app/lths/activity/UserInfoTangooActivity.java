/*
 * Shows the signed-in user's nickname on its own screen, reusing the plain title-and-content
 * layout, with a back arrow that closes the screen.
 */
package com.app.lths.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.app.lths.R;
import com.app.lths.cst.CST_APPINFO;
import com.app.lths.utils.SPUtils;

/**
 * The user's own information.
 */
public class UserInfoTangooActivity extends AppCompatActivity {

    public static void Launcher(Context context) {
        context.startActivity(new Intent(context, UserInfoTangooActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_plain);
        ((TextView) findViewById(R.id.tv_title)).setText("个人信息");
        ((TextView) findViewById(R.id.tv_content)).setText("昵称：" + SPUtils.get(this, CST_APPINFO.USER_NAME, ""));
        // The plain layout's back arrow is wired here directly, because this is an activity and
        // not a RainBowDelagate, so setTopbar is not available.
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
