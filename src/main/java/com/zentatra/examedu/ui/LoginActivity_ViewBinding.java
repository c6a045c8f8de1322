/*
 * Connects LoginActivity's eleven view fields to its layout and routes clicks on the login button
 * and the register tip to onViewClicked. The constructor finds and casts each required view. It
 * keeps the two clickable views in view7f0a0077 and view7f0a02fc so that unbind can detach their
 * listeners. unbind nulls every field and may run only once.
 */
package com.zentatra.examedu.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentatra.examedu.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. That state is what makes a second unbind throw.
   */
  private LoginActivity target;

  private View view7f0a0077;

  private View view7f0a02fc;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view spans the whole window, so every id is searched from there.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.tvLoginTitle = Utils.findRequiredViewAsType(source, R.id.tv_login_title, "field 'tvLoginTitle'", TextView.class);
    target.ivLoginLogo = Utils.findRequiredViewAsType(source, R.id.iv_login_logo, "field 'ivLoginLogo'", ImageView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // The same view feeds both the field and the click listener, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view7f0a0077 = view;
    // Both listeners pass the clicked view on, and onViewClicked tells them apart by id. The
    // debouncing listener ignores taps that follow each other too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_tips, "field 'tvRegisterTips' and method 'onViewClicked'");
    target.tvRegisterTips = Utils.castView(view, R.id.tv_register_tips, "field 'tvRegisterTips'", TextView.class);
    view7f0a02fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivIconWechat = Utils.findRequiredViewAsType(source, R.id.iv_icon_wechat, "field 'ivIconWechat'", ImageView.class);
    // vMiddleLine is kept as a plain View, so no cast is applied.
    target.vMiddleLine = Utils.findRequiredView(source, R.id.v_middle_line, "field 'vMiddleLine'");
    target.ivIconAlipay = Utils.findRequiredViewAsType(source, R.id.iv_icon_alipay, "field 'ivIconAlipay'", ImageView.class);
    target.tvLoginWechat = Utils.findRequiredViewAsType(source, R.id.tv_login_wechat, "field 'tvLoginWechat'", TextView.class);
    target.tvLoginAlipay = Utils.findRequiredViewAsType(source, R.id.tv_login_alipay, "field 'tvLoginAlipay'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoginTitle = null;
    target.ivLoginLogo = null;
    target.etPhoneNumber = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.tvRegisterTips = null;
    target.ivIconWechat = null;
    target.vMiddleLine = null;
    target.ivIconAlipay = null;
    target.tvLoginWechat = null;
    target.tvLoginAlipay = null;

    // The listeners are removed so the views no longer call into the unbound activity.
    view7f0a0077.setOnClickListener(null);
    view7f0a0077 = null;
    view7f0a02fc.setOnClickListener(null);
    view7f0a02fc = null;
  }
}
