/*
 * Signs a user in with phone number and password, and closes once the user is signed in or
 * registration succeeds. login checks the input and calls dataManager.login. The reply comes back
 * through bindData, which hands the UserLoginBean data to userHelper.login and finishes. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy, so onMessageEvent can
 * also close it on a registration-success event.
 */
package com.zentatra.examedu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.basemodule.module.BaseBean;
import com.base.networkmodule.config.BaseDefaultConfig;
import com.zentatra.examedu.R;
import com.zentatra.examedu.base.JFTBaseActivity;
import com.zentatra.examedu.event.MessageEvent;
import com.zentatra.examedu.model.UserLoginBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends JFTBaseActivity {


    @BindView(R.id.tv_login_title)
    TextView tvLoginTitle;
    @BindView(R.id.iv_login_logo)
    ImageView ivLoginLogo;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_register_tips)
    TextView tvRegisterTips;
    @BindView(R.id.iv_icon_wechat)
    ImageView ivIconWechat;
    @BindView(R.id.v_middle_line)
    View vMiddleLine;
    @BindView(R.id.iv_icon_alipay)
    ImageView ivIconAlipay;
    @BindView(R.id.tv_login_wechat)
    TextView tvLoginWechat;
    @BindView(R.id.tv_login_alipay)
    TextView tvLoginAlipay;

    @Override
    public void initWidget(View... views) {
        super.initWidget(views);
    }

    /**
     * AlarmReceiver uses this and adds FLAG_ACTIVITY_NEW_TASK before starting the screen.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);

        //注册event
        EventBus.getDefault().register(this);
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
    }

    @Override
    public void doInitBaseHttp() {
        super.doInitBaseHttp();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void bindData(BaseBean baseBean) {
        super.bindData(baseBean);
        //判断类型
        if (baseBean instanceof UserLoginBean) {
            UserLoginBean.Data data = ((UserLoginBean) baseBean).data;
            //供登录入口判断
            userHelper.login(data);
            finish();
        }
    }

    @OnClick({R.id.btn_login, R.id.tv_register_tips})
    public void onViewClicked(View view) {
        // The base click handling runs first, then the view id chooses login or registration.
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_register_tips:
                goRegister();
                break;
        }
    }

    /**
     * 登录
     */
    private void login() {
        String phone = etPhoneNumber.getText().toString();
        // A phone number passes only if it is non-empty and starts with 1. Length and the other
        // digits are not checked, so "1" alone is accepted and "2135551234" is rejected.
        if (!TextUtils.isEmpty(phone) && phone.startsWith("1")) {
            String password = etPassword.getText().toString();
            // The password is checked only after the phone number passes. A bad number therefore
            // shows the phone error even when the password is empty.
            if (TextUtils.isEmpty(password)) {
                showToast("密码不能为空");
                return;
            }
            dataManager.login(phone, password, new BaseDefaultConfig(true, false, this));
        } else {
            showToast("手机号错误");
        }
    }

    /**
     * 注册
     */
    private void goRegister() {
        RegisterActivity.launchActivity(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.eventType) {
            // Any other event type is ignored.
            case EVENT_REGISTER_SUCCESS:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate. Without it, the bus would keep a reference to
        // this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
