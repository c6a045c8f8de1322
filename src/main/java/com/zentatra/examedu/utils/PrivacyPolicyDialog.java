/*
 * Shows a centred, rounded, white dialog asking the user to accept the service agreement and
 * privacy policy. Back presses and outside touches cannot close it, so it stays until code
 * dismisses it. Agree and disagree taps only forward to the Callback given to setCallBack, while
 * the two link texts open a web page route through ARouter with a URL and title taken from string
 * resources.
 */
package com.zentatra.examedu.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.base.basetoolutilsmodule.measureutils.DensityUtil;
import com.zentatra.examedu.R;

public class PrivacyPolicyDialog extends Dialog implements View.OnClickListener {

    private TextView mTvServiceAgreement;
    private TextView mTvPrivacyPolicy;
    private TextView mTvDisagree;
    private TextView mTvAgree;
    private Context mContext;
    private Callback mCallBack;

    public PrivacyPolicyDialog(Context context, int themeId) {
        super(context, themeId);
        init(context);
    }

    private void init(Context context) {
        mContext=context;
        // Inflated with a null parent, so the root's layout_ attributes are not applied and the
        // width is set on the window in setDialogSize instead.
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.agreement_layout, null);
        // The 12 is converted by DensityUtil.dip2px before reaching getShapeDrawable, whose radius
        // is in pixels.
        view.setBackgroundDrawable(getShapeDrawable(mContext.getResources().getColor(R.color.white), DensityUtil.dip2px(getContext(), 12)));
        setContentView(view);
        mTvServiceAgreement = findViewById(R.id.tv_service_agreement);
        mTvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);
        mTvDisagree = findViewById(R.id.tv_disagree);
        mTvAgree = findViewById(R.id.tv_agree);

        mTvServiceAgreement.setOnClickListener(this);
        mTvPrivacyPolicy.setOnClickListener(this);
        mTvDisagree.setOnClickListener(this);
        mTvAgree.setOnClickListener(this);
        setDialogSize();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void setDialogSize() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Only the width is changed; the height keeps whatever the window attributes already held.
        attributes.width = DensityUtil.dip2px(getContext(), 300);
        window.setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {
        // Neither agree nor disagree dismisses the dialog, so the Callback must close it; with no
        // Callback set those two taps do nothing.
        switch (v.getId()) {
            case R.id.tv_agree:
                //同意隐私条款
                if (mCallBack != null) {
                    mCallBack.agreePrivacyPolicy();
                }
                break;
            case R.id.tv_disagree:
                //不同意
                if (mCallBack != null) {
                    mCallBack.disagree();
                }
                break;
            case R.id.tv_privacy_policy:
                //隐私政策详情
                ARouter.getInstance().build("/ui/other/WebActivity")
                        .withString("loadUrl", getContext().getResources().getString(R.string.privacy_url))
                        .withString("title", getContext().getResources().getString(R.string.privacy_policy))
                        .navigation();
                break;
            case R.id.tv_service_agreement:
                //服务协议
                ARouter.getInstance().build("/ui/other/WebActivity")
                        .withString("loadUrl", getContext().getResources().getString(R.string.agreement_url))
                        .withString("title", getContext().getResources().getString(R.string.service_agreement))
                        .navigation();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
    }

    public void setCallBack(Callback callBack) {
        mCallBack = callBack;
    }

    public interface Callback {

        //同意隐私条款
        void agreePrivacyPolicy();

        //不同意
        void disagree();
    }

    /**
     * radius is in pixels and rounds all four corners equally.
     */
    public static GradientDrawable getShapeDrawable(int bgColor, int radius) {

        GradientDrawable drawable = new GradientDrawable();

        drawable.setColor(bgColor);

        drawable.setCornerRadius(radius);

        return drawable;

    }
}
