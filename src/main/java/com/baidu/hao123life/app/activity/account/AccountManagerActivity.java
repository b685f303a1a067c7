/*
 * Shows the stored user's avatar, nick name, phone and e-mail, and closes on the left title
 * button. onCreate only sets the layout. The overridden onApplyData and onBindListener hooks then
 * fill the views and attach the click handler, each after its super call, so the @ViewInject
 * fields are used only once the layout is in place.
 */
package com.baidu.hao123life.app.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.hao123life.R;
import com.baidu.hao123life.activity.BaseActivity;
import com.baidu.hao123life.app.entity.UserEntity;
import com.bralaren.framework.common.ViewInject;
import com.bralaren.framework.widget.imageview.MThumbImageView;

/**
 * Account screen of the signed-in user, opened from the drawer header: avatar, nick name, phone
 * and e-mail. Signing out is done in the drawer.
 */
public class AccountManagerActivity extends BaseActivity {

    @ViewInject(R.id.titlebar_imgleft)
    private TextView backButton;

    @ViewInject(R.id.titlebar_title)
    private TextView titleText;

    @ViewInject(R.id.imgicon)
    private MThumbImageView icon;

    @ViewInject(R.id.tvnick)
    private TextView nickText;

    @ViewInject(R.id.account_phone)
    private TextView phoneText;

    @ViewInject(R.id.account_email)
    private TextView emailText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manager);
    }

    @Override
    protected void onApplyData() {
        super.onApplyData();
        titleText.setText(R.string.account_title);
        // UserEntity.get() must return a user; its fields are shown unchanged, and a null text
        // field shows as empty text.
        UserEntity user = UserEntity.get();
        icon.setImageUrl(user.icon);
        nickText.setText(user.nick);
        phoneText.setText(user.telephone);
        emailText.setText(user.email);
    }

    @Override
    protected void onBindListener() {
        super.onBindListener();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes this screen; no account data is changed.
                finish();
            }
        });
    }
}
