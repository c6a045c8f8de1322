/*
 * Base fragment for the app's screens: it sets up a NetDataManager and the shared UserHelper,
 * binds ButterKnife views, and routes network replies to hooks that subclasses override. BaseBean
 * responses with code "1000" go to bindData, and all others go to handleFailedResponse. Each click
 * passed to onViewClick makes the clicked view unclickable until a one-second timer or the next
 * onResume re-enables it. Several helpers cast the host activity to JFTBaseActivity and delegate
 * to it. onDestroy cancels pending handler work and releases the binding.
 */
package com.zentatra.examedu.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.base.basemodule.activity.SimpleTitleBaseFragment;
import com.base.basemodule.module.BaseBean;
import com.base.basetoolutilsmodule.measureutils.ConversionUtils;
import com.zentatra.examedu.network.NetDataManager;
import com.zentatra.examedu.utils.DispatcherManager;
import com.zentatra.examedu.utils.UserHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class JFTBaseFragment extends SimpleTitleBaseFragment {

    /**
     * Starts true and in this class is only cleared by doInitBaseHttp, so subclasses can tell
     * whether that method has run.
     */
    public boolean isFirst = true;

    /**
     * Stays null when the base view is null, which is why onDestroy checks it before unbinding.
     */
    private Unbinder unbinder;

    public final static int INSTALL_PERMISS_CODE = 210;

    public NetDataManager dataManager;

    public UserHelper userHelper;

    private long lastClickTime;

    /**
     * Id of the view that opened the current one-second throttle window; -1 means no window is
     * open.
     */
    private int oldId = -1;

    protected boolean isFragmentHidden = false;

    /**
     * Views disabled during the current window, re-enabled together by clearClickView; null when
     * none are pending.
     */
    private ArrayList<View> clickView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Both helpers are assigned before the super call builds the view, so they are already set
        // while it runs.
        dataManager = new NetDataManager(this);

        userHelper = JFTBaseApplication.instance.getUserHelper();

        getBaseAppCompatActivity().setDataCacheManager(JFTBaseApplication.instance.getDataCacheManager());

        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            unbinder = ButterKnife.bind(this, view);
        }

        return view;
    }

    /**
     * 初始化从其他activyity的信息
     */
    @Override
    public void initIntentAndMemData() {
        super.initIntentAndMemData();
        hideTitleBar(false);
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        if (response instanceof BaseBean) {
            checkResponse((BaseBean) response);
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        super.onErrorResponse(volleyError);
    }

    private void checkResponse(BaseBean response) {
        if (response == null) return;
        try {
            // Any code other than "1000" counts as a failure; an exception thrown by either
            // subclass hook is caught and only printed, so it does not escape onResponse.
            if (!"1000".equals(response.code)) {
                handleFailedResponse(response);
            } else {
                bindData(response);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both result hooks are empty here; subclasses override whichever they need.
     */
    public void bindData(BaseBean response) {
    }

    public void handleFailedResponse(BaseBean response) {
    }

    @Override
    public View createContentView() {
        return null;
    }

    public String getUserToken() {
        // Throws ClassCastException if the host is not a JFTBaseActivity, and NullPointerException
        // once the fragment is detached and getActivity returns null.
        JFTBaseActivity activity = (JFTBaseActivity) getActivity();
        return activity.getUserToken();
    }


    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        // Runs after the superclass handling, so the click is delivered before the view is
        // disabled.
        avoidDouleClick(view);
        ConversionUtils.cancleKeyCode(getContext());
    }


    // 防止重复点击：被点击的 view 暂时不可点击，1 秒后恢复
    public void avoidDouleClick(View view) {
        if (clickView == null) {
            clickView = new ArrayList<>();
        }
        view.setClickable(false);
        clickView.add(view);
        // First click in a window records its time and id, then schedules clearClickView one
        // second later; a click on view 5 at t=0 stays disabled until t=1000 ms.
        if (oldId == -1) {
            lastClickTime = Calendar.getInstance().getTimeInMillis();
            oldId = view.getId();
            baseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    clearClickView();
                }
            }, 1000L);
        } else {
            // The same view clicked again within one second of lastClickTime gets id 0, so its id
            // differs from oldId on its next click.
            if (view.getId() == oldId) {
                long cur = Calendar.getInstance().getTimeInMillis();
                if (cur - lastClickTime < 1000L) {
                    view.setId(0);
                }
            } else {
                // A view zeroed above gets oldId back and restarts the timing; any other view is
                // only disabled and waits for the scheduled clear.
                if (view.getId() == 0) {
                    lastClickTime = Calendar.getInstance().getTimeInMillis();
                    view.setId(oldId);
                }

            }

        }
    }

    /**
     * Re-enables every view disabled in the window and resets oldId, so the next click opens a new
     * window.
     */
    public void clearClickView() {
        if (clickView != null) {
            for (View tempClick : clickView) {
                tempClick.setClickable(true);
            }
            clickView = null;
            oldId = -1;
        }
    }

    @Override
    public void doInitBaseHttp() {
        isFirst = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isFragmentHidden = hidden;
    }

    /**
     * 刷新界面回调（ 外部调用 ）
     */
    public void refreshCurrentPage() {
    }

    @Override
    public void onResume() {
        super.onResume();

        // Returning to the screen re-enables views still disabled, even if the delayed clear has
        // not fired yet.
        clearClickView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        DispatcherManager.get().removeAllCallbacksAndMessages();
        // This also drops the pending clearClickView runnable posted by avoidDouleClick.
        baseHandler.removeCallbacksAndMessages(null);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public boolean isLoginOtherSkip() {

        return ((JFTBaseActivity) getActivity()).isLoginOtherSkip();

    }

    public boolean isRegisterOtherSkip() {
        return ((JFTBaseActivity) getActivity()).isRegisterOtherSkip();
    }


    public boolean checkLogin() {

        return ((JFTBaseActivity) getActivity()).checkLogin();
    }

    /**
     * 新增跳转记录
     *
     * @param intent          跳转的 intent
     * @param needAddActivity 是否记录当前 activity
     */
    public void startActivity(Intent intent, boolean needAddActivity) {
        if (intent == null) {
            return;
        }
        // A null intent does nothing; when the flag is true, the current activity is registered
        // with the application before the new one starts.
        if (needAddActivity) {
            JFTBaseApplication.instance.addActivity(getActivity());
            super.startActivity(intent);
        } else super.startActivity(intent);
    }

    /**
     * Only afterTextChanged does work: each edit calls hideOrShowButtonGo, an empty hook for
     * subclasses.
     */
    protected void addTextChangeListener(TextView onlyView) {

        onlyView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                hideOrShowButtonGo();
            }
        });

    }

    protected void hideOrShowButtonGo() {
    }

    /**
     * edit text 改变监听
     *
     * @param onlyView 监听的输入框
     */
    protected void addEditTextChangeListener(EditText onlyView) {

        onlyView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // handleOtherEvent runs first, so the button hook sees whatever it changed.
                handleOtherEvent();
                hideOrShowButtonGo();
            }
        });

    }

    protected void handleOtherEvent() {
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    /**
     * Same host-activity cast requirement as getUserToken.
     */
    protected void handleButton(boolean enable, Button button) {
        ((JFTBaseActivity) getActivity())
                .handleButton(enable, button);
    }
}
