/*
 * Registration screen. onViewClicked checks the phone and password locally and then calls
 * dataManager.register, passing this activity as the config listener, so the server's answer comes
 * back through bindData. bindData saves the returned user through userHelper, posts
 * EVENT_REGISTER_SUCCESS on the default EventBus and closes the screen. dataManager, userHelper,
 * showToast and the title-bar helpers come from JFTBaseActivity.
 */
package com.zentatra.examedu.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.base.basemodule.module.BaseBean;
import com.base.networkmodule.config.BaseDefaultConfig;
import com.zentatra.examedu.R;
import com.zentatra.examedu.base.JFTBaseActivity;
import com.zentatra.examedu.event.EventType;
import com.zentatra.examedu.event.MessageEvent;
import com.zentatra.examedu.model.UserLoginBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 手机号密码注册，成功后保存登录信息，通知登录页关闭并关闭本页
 */
public class RegisterActivity extends JFTBaseActivity {

    private EditText etPhoneNumber;
    private EditText etPassword;

    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        etPhoneNumber = findViewById(R.id.et_phone_number);
        etPassword = findViewById(R.id.et_password);
        // Only the register button is wired up; the method reference sends its clicks to
        // onViewClicked.
        findViewById(R.id.btn_register).setOnClickListener(this::onViewClicked);
    }

    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        showTitleBar();
        setTitleStr("注册");
    }

    public void onViewClicked(View view) {
        super.onViewClick(view);
        String phone = etPhoneNumber.getText().toString();
        // Checks only that the number is not empty and starts with 1. For example, "23800000000"
        // is refused but "1" passes, so length and digits are left for the server to judge.
        if (TextUtils.isEmpty(phone) || !phone.startsWith("1")) {
            showToast("手机号错误");
            return;
        }
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            showToast("密码不能为空");
            return;
        }
        // The last argument makes this activity the one that receives the answer in bindData.
        dataManager.register(phone, password, new BaseDefaultConfig(true, false, this));
    }

    @Override
    public void bindData(BaseBean baseBean) {
        super.bindData(baseBean);
        // The cast relies on register asking for the answer to be parsed as UserLoginBean.
        userHelper.login(((UserLoginBean) baseBean).data);
        // Screens that subscribe on the default EventBus learn of the new account before this
        // screen finishes.
        EventBus.getDefault().post(new MessageEvent(EventType.EVENT_REGISTER_SUCCESS));
        finish();
    }
}
