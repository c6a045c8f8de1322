/*
 * A confirm dialog: each constructor calls init(), which inflates one of two layouts, caches its
 * views and routes the sure button, cancel button and tips long-press to an OnBtnClickListener.
 * Without a listener, each of those three actions just dismisses the dialog; with one, closing is
 * left to the listener. The public setters return this so they can be chained before show(), and
 * most of them skip views the inflated layout lacks.
 */
package com.base.uimondule;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ToastDialog extends Dialog {

    /**
     * Callbacks for the sure button, the cancel button and a long press on the tips text; when a
     * listener is set the dialog does not dismiss itself, so the callback must call dismiss() if
     * it wants the dialog closed.
     */
    public interface OnBtnClickListener {
        public void sure();

        public void cancel();

        public void delete();
    }

    private OnBtnClickListener onBtnClickListener;
    public TextView tv_tips,tv_title;
    private Button btn_sure, btn_cancel;
    private View line1,line2;
    private LinearLayout ll_btns;
    private EditText et_tips;
    private Context mContext;
    /**
     * Picks the layout in init(); only the three-argument constructor can set it to true.
     */
    private boolean compatibility = false;

    public ToastDialog(Context context, OnBtnClickListener onBtnClickListener) {
        // Uses the NobackDialog theme by default; the theme-taking constructor below lets the
        // caller choose another.
        super(context, R.style.NobackDialog);
        this.onBtnClickListener = onBtnClickListener;
        mContext = context;
        init();
    }

    /**
     * 兼容布局
     * @param context
     * @param onBtnClickListener
     * @param compatibility 为 true 时使用兼容布局
     */
    public ToastDialog(Context context, OnBtnClickListener onBtnClickListener, boolean compatibility) {
        super(context, R.style.NobackDialog);
        this.onBtnClickListener = onBtnClickListener;
        mContext = context;
        // Has to be set before init(), because init() reads it to choose between the compatibility
        // layout and the default layout.
        this.compatibility = compatibility;
        init();
    }

    public ToastDialog(Context context, int theme, OnBtnClickListener onBtnClickListener) {
        super(context, theme);
        this.onBtnClickListener = onBtnClickListener;
        mContext = context;
        init();
    }

    protected ToastDialog(Context context, boolean cancelable, OnCancelListener cancelListener, OnBtnClickListener onBtnClickListener) {
        // This Dialog constructor takes no theme and sets cancelability and the cancel listener
        // instead.
        super(context, cancelable, cancelListener);
        this.onBtnClickListener = onBtnClickListener;
        mContext = context;
        init();
    }

    public ToastDialog setTips(String tips) {
        if (tv_tips != null) {
            // Concatenating with "" turns null into the text "null", so setTips(null) shows "null"
            // rather than clearing the text.
            tv_tips.setText(tips + "");
        }
        return this;
    }

    public ToastDialog setLargeTips(String tips) {
        if (tv_tips != null) {
            // Converts 25 sp to pixels for the top and bottom padding; with a scaledDensity of 2.0
            // that gives 50 px, and the int cast drops any fraction.
            tv_tips.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, mContext.getResources().getDisplayMetrics()), 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, mContext.getResources().getDisplayMetrics()));
            tv_tips.setGravity(Gravity.CENTER);
            tv_tips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv_tips.setText(tips + "");
        }
        return this;
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(compatibility ? R.layout.toast_dialog_compatibility : R.layout.toast_dialog, null);
        setContentView(view);
        // Views are looked up once here and reused by every setter; an id missing from the chosen
        // layout leaves its field null.
        ll_btns = view.findViewById(R.id.ll_btns);
        tv_tips = view.findViewById(R.id.tv_tips);
        tv_title = view.findViewById(R.id.tv_title);
        et_tips = view.findViewById(R.id.tips);
        line1 = view.findViewById(R.id.line1);
        line2 = view.findViewById(R.id.line2);
        btn_sure = view.findViewById(R.id.btn_sure);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener, sure() takes over and the dialog stays open until the listener
                // closes it.
                if (onBtnClickListener != null) {
                    onBtnClickListener.sure();
                } else {
                    dismiss();
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBtnClickListener != null) {
                    onBtnClickListener.cancel();
                } else {
                    dismiss();
                }
            }
        });
        //长按删除
        tv_tips.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onBtnClickListener != null) {
                    onBtnClickListener.delete();
                } else {
                    dismiss();
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    /*
     * 设置 "确定"  "取消" 按钮的文字
     * */
    public ToastDialog setSureAndCancelText(String sureText, String cancelText) {
        // Null or empty texts are skipped, so that button keeps the text it already has.
        if (!TextUtils.isEmpty(sureText)) {
            setSureText(sureText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            setCancelText(cancelText);
        }
        return this;
    }

    /*
     * 显示输入框
     * */
    public ToastDialog showET(String tips) {
        // Swaps the tips text for the input field; whatever the user types is read back with
        // getEtTips().
        et_tips.setVisibility(View.VISIBLE);
        tv_tips.setVisibility(View.GONE);
        et_tips.setHint(tips);
        return this;
    }

    /*
     * 标题设置
     * */
    public ToastDialog setTitle(String tips) {
        // An empty or null title changes nothing, and a previously shown title stays visible.
        if (!TextUtils.isEmpty(tips)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(tips + "");
        }
        return this;
    }

    /**
     * 获取输入框的内容
     */
    public String getEtTips() {
        return et_tips.getText().toString();
    }

    /*
     * 设置 "确定"  "取消" 按钮的文字和文字颜色
     * */
    public ToastDialog setSureAndCancelText(String sureText, String cancelText, int sureColor, int cancelColor) {
        // Unlike the two-argument overload, this one has no emptiness check, so null or empty
        // texts are applied as given.
        setSureText(sureText, sureColor);
        setCancelText(cancelText, cancelColor);
        return this;
    }

    /*
     * 设置 "确认"  按钮的文字和文字颜色
     * */
    public ToastDialog setSureText(String name, int color) {
        setSureText(name);
        // The text is set first through setSureText(String), and the color is applied only if the
        // button exists.
        if (btn_sure != null) {
            btn_sure.setTextColor(color);
        }
        return this;
    }

    /*
     * 隐藏tips
     * */
    public ToastDialog hideTips() {
        if (tv_tips != null) {
            tv_tips.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 设置多个控件的文字，在值为空时隐藏该控件
     *
     * @param title
     * @param tips
     * @param sureText
     * @param cancelText
     */
    public ToastDialog hideViewIfNull(String title, String tips, String sureText, String cancelText) {
        // Visibility is decided from the raw arguments, so a null title hides tv_title even though
        // its text below becomes "null".
        tv_title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tv_tips.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
        btn_sure.setVisibility(TextUtils.isEmpty(sureText) ? View.GONE : View.VISIBLE);
        btn_cancel.setVisibility(TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE);

        tv_title.setText(title + "");
        tv_tips.setText(tips + "");

        btn_sure.setText(sureText + "");
        btn_cancel.setText(cancelText + "");
        return this;
    }

    /*
     * 设置 "取消"  按钮的文字
     * */
    public ToastDialog setCancelText(String name) {
        if (btn_cancel != null) {
            btn_cancel.setText(name);
        }
        return this;
    }

    /*
     * 设置 "取消" 按钮的文字和文字颜色
     * */
    public ToastDialog setCancelText(String name, int color) {
        setCancelText(name);
        if (btn_cancel != null) {
            btn_cancel.setTextColor(color);
        }
        return this;
    }

    /*
     * 设置 "确认"  按钮的文字
     * */
    public ToastDialog setSureText(String name) {
        if (btn_sure != null) {
            btn_sure.setText(name);
        }
        return this;
    }

    /*
     * 隐藏 "取消"  按钮
     * */
    public ToastDialog hideCancleBtn() {
        // Also hides line2; hideSureBtn hides the same divider.
        if (btn_cancel != null) {
            btn_cancel.setVisibility(View.GONE);
        }
        if (line2 != null) {
            line2.setVisibility(View.GONE);
        }
        return this;
    }

    /*
     * 隐藏 "确定"  按钮
     * */
    public ToastDialog hideSureBtn() {
        if (btn_sure != null) {
            btn_sure.setVisibility(View.GONE);
        }
        if (line2 != null) {
            line2.setVisibility(View.GONE);
        }
        return this;
    }

    /*
     * 隐藏 按钮
     * */
    public ToastDialog hideBtns() {
        // Hides the whole button row together with line1.
        if (ll_btns != null) {
            ll_btns.setVisibility(View.GONE);
        }
        if (line1 != null) {
            line1.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public void show() {
        // Only delegates to Dialog.show(); content is set up beforehand through the chained
        // setters.
        super.show();
    }
}
