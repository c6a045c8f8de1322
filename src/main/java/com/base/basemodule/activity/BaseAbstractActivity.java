/*
 * Base activity that sets up the window, runs one-time initialisation, and routes HTTP requests,
 * cache reads, loading dialogs, error toasts and permission results for its subclasses. On the
 * first onResume, init calls initWidget, initIntentAndMemData and doInitBaseHttp in that order;
 * subclasses override these and the empty callbacks. Each request stores its config and URL in
 * fields. onErrorResponse and cacheResponse later read those fields to pick the listener that gets
 * error-page or loading calls, so the most recent request decides. Toasts are posted through
 * baseHandler, and onDestroy clears that handler and cancels the RequestManager's requests.
 */
package com.base.basemodule.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AllExParams;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.base.networkmodule.utils.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.base.basemodule.R;
import com.base.basemodule.module.BaseBean;
import com.base.basemodule.utils.BaseApplicaitionUtils;
import com.base.basemodule.utils.DataCacheManager;
import com.base.basemodule.utils.NetUtils;
import com.base.basemodule.utils.RequestPermissions;
import com.base.networkmodule.config.BaseDefaultConfig;
import com.android.volley.NetworkUnavaliableError;
import com.base.networkmodule.iimp.IInit;
import com.base.networkmodule.iimp.ILoading;
import com.base.networkmodule.iimp.IRequest;
import com.base.networkmodule.iimp.IResponse;
import com.base.networkmodule.utils.ImageRequestManager;
import com.base.networkmodule.utils.Init;
import com.base.networkmodule.utils.RequestManager;
import com.base.uimondule.CustomDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.toast.ToastUtils;

import didikee.com.permissionshelper.PermissionsHelper;

import java.io.File;
import java.util.List;
import java.util.Map;

public abstract class BaseAbstractActivity extends AppCompatActivity implements IInit,
        PullToRefreshBase.OnRefreshListener2, IResponse, IRequest, ILoading, Handler.Callback, PermissionsHelper.onAllNeedPermissionsGrantedListener {
    protected LayoutInflater mLayoutInflater = null;
    /**
     * Guards init so it runs only on the first onResume, not each time the activity comes back to
     * the foreground.
     */
    private boolean isFirstInto = true;
    /**
     * Config of the most recent request. sendHttpRequest and requestMulitFile overwrite it, and
     * the error and cache callbacks read it without knowing which request they belong to.
     */
    private BaseDefaultConfig config;
    private String requestUrl;
    /**
     * Created lazily by the first request made while the network is available, so it stays null
     * until then; cancelRequest and onDestroy check for that.
     */
    private RequestManager mRequestManager;

    /**
     * Handler(Callback) binds to the looper of the constructing thread, so toasts posted here run
     * on that thread; handleMessage returns false for every message.
     */
    public Handler baseHandler = new Handler(this);

    public SweetAlertDialog pDialog;

    public CustomDialog customDialog;

    /**
     * 数据缓存管理
     */
    public DataCacheManager cacheManager;

    /**
     * requestWindowFeature comes before super.onCreate because window features must be requested
     * before any content is added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clearing the translucent flag and setting layout-fullscreen with a transparent colour
        // lets content draw under the status bar. This only happens on LOLLIPOP and above, where
        // setStatusBarColor exists.
        if (isConfigStatusbar()) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        if (getActionBar() != null) {
            getActionBar().hide();
        }

        // Below M, Init.init runs here on every create; onActivityResult can also rerun it.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            Init.init(getApplication(), this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstInto) {
            init();
            isFirstInto = false;
        }
    }

    /**
     * The order matters to subclasses: widgets are bound before intent and memory data are read,
     * and base HTTP setup runs last, so it can use both.
     */
    protected void init() {
        initWidget();
        initIntentAndMemData();
        doInitBaseHttp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending toast runnables so none run after the activity is gone; a null token
        // matches every callback and message.
        baseHandler.removeCallbacksAndMessages(null);
        if (null != mRequestManager) {
            mRequestManager.cancelAllRequest();
        }
    }

    @Override
    public ImageView setBitmapToImageView(ImageView targetImageView, String url, int defaultImage) {
        ImageRequestManager.setBitmapToImageView(BaseApplicaitionUtils.application, targetImageView, url, defaultImage, defaultImage);
        return targetImageView;
    }

    public ImageView setBitmapToImageView(ImageView targetImageView, String url) {
        return setBitmapToImageView(targetImageView, url, R.drawable.img_default);
    }

    /**
     * Dismisses the loading dialogs, then maps the error type to a toast. Timeout, auth failure,
     * server error and network-unavailable are checked with instanceof first, then AllExParams
     * codes, then ParseError; anything else gets a generic message. Only server and
     * network-unavailable errors can show an error page, and only when the stored config asks for
     * it.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        cancelLoading();
        // When the last request came from a SimpleTitleBaseFragment, that fragment's loading view
        // is cancelled as well as this activity's.
        if (null != config && config.listener instanceof SimpleTitleBaseFragment) {
            (((SimpleTitleBaseFragment) config.listener)).cancelLoading();
        }
        if (volleyError instanceof TimeoutError) {
            showToast(getString(R.string.net_work_timeout));
        } else if (volleyError instanceof AuthFailureError) {
            showToast(getString(R.string.net_work_auth_failure));
        } else if (volleyError instanceof ServerError) {
            if (null != config && config.checkNetAndShowErrorPage) {
                if (config.listener instanceof SimpleTitleBaseFragment) {
                    (((SimpleTitleBaseFragment) config.listener)).showErrorNetPage(ILoading.ErrorType.ERROR_SOCEKT);
                } else {
                    showErrorNetPage(ILoading.ErrorType.ERROR_SOCEKT);
                }
            }
            // No server-error toast when the request URL ends with "contacts". An empty URL still
            // shows it.
            if (TextUtils.isEmpty(requestUrl) || !requestUrl.endsWith("contacts"))
                showToast(getString(R.string.net_work_service));
        } else if (volleyError instanceof NetworkUnavaliableError) {
            if (null != config && config.checkNetAndShowErrorPage) {
                if (config.listener instanceof SimpleTitleBaseFragment) {
                    (((SimpleTitleBaseFragment) config.listener)).showErrorNetPage(ILoading.ErrorType.ERROR_NET);
                } else {
                    showErrorNetPage(ILoading.ErrorType.ERROR_NET);
                }
            }
            showToast(getResources().getString(R.string.net_work_unavailable));
        } else if (AllExParams.switchException(volleyError) == AllExParams.ILLEGALARGUMENTEXCEPTION.getValue()) {
            showToast(getResources().getString(R.string.net_params_error));
        } else if (AllExParams.switchException(volleyError) == AllExParams.NULLPOINTEREXCEPTION.getValue()) {
            showToast(getResources().getString(R.string.net_null_point));
        } else if (AllExParams.switchException(volleyError) == AllExParams.NOCONNECTIONERROR.getValue()) {
            showToast(getResources().getString(R.string.net_connection_error));
        } else if (volleyError instanceof ParseError) {
            ParseError.ParseType parseType = ((ParseError) volleyError).getParseType();
            // A ParseError without a parse type falls back to the connection-error text. A type
            // outside the three cases shows no toast.
            if (parseType == null) {
                showToast(getResources().getString(R.string.net_connection_error));
            } else {
                switch (parseType) {
                    case UNSUPPORTENCODE:
                        showToast(getString(R.string.net_unsupport_encode));
                        break;
                    case PARSEERROR:
                        showToast(getResources().getString(R.string.net_null_array));
                        break;
                    case OUTOFMEMORY:
                        showToast(getString(R.string.net_out_of_memory));
                        break;
                }
            }
        } else {
            showToast("服务器连接异常");
        }
    }

    @Override
    public void onResponse(Object response) {
        // Only dismisses the loading dialog. Subclasses that override this should call super, or
        // the dialog stays up.
        cancelLoading();
        //子类覆写的的接口
    }


    @Override
    public void onResponseNotCorrect(Object response, String cachePath) {
        //子类覆写的的接口
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    public void initIntentAndMemData() {
        mLayoutInflater = LayoutInflater.from(this);
        // A fresh progress dialog is built on each call, with no cancel or dismiss listeners
        // attached.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        // A loading dialog already shown by an earlier request is kept, so cancelLoading reaches it.
        if (null == customDialog) customDialog = new CustomDialog(this);
        pDialog.setTitleText(getString(R.string.LOADING));
    }

    /**
     * Reuses one CustomDialog for every call, so cancelLoading dismisses whatever showLoading last
     * showed.
     */
    @Override
    public Dialog showLoading() {
        if (null == customDialog) customDialog = new CustomDialog(this);
        customDialog.show();
        return customDialog;
    }

    @Override
    public Dialog cancelLoading() {
        if (customDialog != null) {
            customDialog.dismiss();
        }
        return customDialog;
    }

    @Override
    public Dialog showLoading(String message) {
        // The listeners set here null pDialog after a cancel or dismiss, so the next call with a
        // message builds a new dialog. A dialog created earlier by initIntentAndMemData has no
        // such listeners and is reused instead.
        if (pDialog == null) {
            pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.setTitleText(message);
            pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    pDialog = null;
                }
            });
            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    pDialog = null;
                }

            });
        }
        // The title is set again, so a reused dialog shows the new message.
        pDialog.setTitleText(message);
        pDialog.show();
        return pDialog;
    }

    @Override
    public Dialog getLoadingView() {
        return null;
    }

    @Override
    public void sendHttpRequest(int method, String url, Map<String, String> params, Class bean,
                                BaseDefaultConfig config) {
        // Storing config and url before anything else lets onErrorResponse read them, even for the
        // network-unavailable error delivered synchronously below.
        this.config = config;
        this.requestUrl = url;
        if (this.config.showLoading) showLoading();
        if (this.config.showGifLoading) {
            if (config.listener instanceof SimpleTitleBaseFragment) {
                (((SimpleTitleBaseFragment) config.listener)).showGifLoading();
            } else {
                showGifLoading();
            }
        }
        // With no network, no request is queued. The error goes straight to config.listener on the
        // calling thread, before this method returns.
        if (NetUtils.isNetworkAvailable(this)) {
            // The user id and token are copied from BaseApplicaitionUtils on every request, so
            // login changes apply to the next call.
            if (null == mRequestManager) mRequestManager = new RequestManager(this);
            mRequestManager.setUserId(BaseApplicaitionUtils.userId);
            mRequestManager.setToken(BaseApplicaitionUtils.token);


            // The URL doubles as the request tag, so cancelRequest(url) cancels it.
            // DefaultRetryPolicy(timeout, 0, 0) means one attempt with no retry and no backoff.
            mRequestManager.getRequest(method, url, params, bean, url, config.listener)
                    .setRetryPolicy(new DefaultRetryPolicy(config.timeOut, 0, 0.0F));

        } else {
            config.listener.onErrorResponse(new NetworkUnavaliableError());
        }
    }

    @Override
    public void requestMulitFile(String url, Map<String, Object> params, List<String> filesKey,
                                 List<File> files, Class beans, BaseDefaultConfig config) {
        // Same flow as sendHttpRequest, but builds a multipart request from the file keys and
        // files.
        this.config = config;
        this.requestUrl = url;
        if (this.config.showLoading) {
            showLoading();
        }
        if (this.config.showGifLoading) {
            if (config.listener instanceof SimpleTitleBaseFragment) {
                (((SimpleTitleBaseFragment) config.listener)).showGifLoading();
            } else {
                showGifLoading();
            }
        }
        if (NetUtils.isNetworkAvailable(this)) {
            if (null == mRequestManager) mRequestManager = new RequestManager(this);
            mRequestManager.setUserId(BaseApplicaitionUtils.userId);
            mRequestManager.setToken(BaseApplicaitionUtils.token);
            mRequestManager.getMultipartRequest(url, params, filesKey, files, beans, url, config.listener)
                    .setRetryPolicy(new DefaultRetryPolicy(config.timeOut, 0, 0.0F));

        } else {
            config.listener.onErrorResponse(new NetworkUnavaliableError());
        }
    }

    @Override
    public void requestData(int method, String url, Map<String, String> params, Class beans,
                            BaseDefaultConfig config) {
        // firstFromCache picks between delivering cached data first and going straight to the
        // network.
        if (config.firstFromCache) {
            requestFromCacheThenByUrl(method, url, params, beans, config);
        } else {
            requestDataByUrl(method, url, params, beans, config);
        }

    }

    @Override
    public void requestDataByUrl(int method, String url, Map<String, String> params, Class beans,
                                 BaseDefaultConfig config) {
        sendHttpRequest(method, url, params, beans, config);
    }

    @Override
    public void requestFromCacheThenByUrl(int method, String url, Map<String, String> params,
                                          Class beans, BaseDefaultConfig config) {
        // The cached object is delivered first, then a network request starts; the listener's
        // onResponse therefore runs twice on success. cacheManager must have been set through
        // setDataCacheManager, since it is read without a null check.
        config.listener.onResponse(cacheManager.getObject(beans));
        requestDataByUrl(method, url, params, beans, config);
    }

    @Override
    public void requestFromCache(String url, Map<String, String> params, Class beans,
                                 BaseDefaultConfig config) {
        // Reads only the cache. The url and params are not used, and the lookup is by bean class
        // alone.
        config.listener.onResponse(cacheManager.getObject(beans));

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Tags are the request URLs passed by sendHttpRequest and requestMulitFile. Nothing happens if
     * no request has been made yet.
     */
    @Override
    public void cancelRequest(String tag) {
        if (null != mRequestManager) {
            mRequestManager.cancleTagRequest(tag);
        }
    }

    /**
     * @param cachePath 路径
     * @param response  回调
     */
    @Override
    public void cacheResponse(Object object, String cachePath, IResponse response) {

        // Delivers the object before the error page is hidden and before it is marked as cache or
        // stored.
        response.onResponse(object);
        if (null != config) {
            if (config.listener instanceof SimpleTitleBaseFragment) {
                (((SimpleTitleBaseFragment) config.listener)).cancleErrorNetPage();
            } else {
                cancleErrorNetPage();
            }
        }
        // Only BaseBean results are flagged and stored, under cachePath. Storing is skipped when
        // no DataCacheManager was set.
        if (object instanceof BaseBean) {
            ((BaseBean) object).setCache(true);
            if (null != cacheManager)
                cacheManager.insertObject(cachePath, (BaseBean) object);
        }
    }

    @Override
    public void showGifLoading() {
        //子类覆写，方便统一管理加载动画

    }

    @Override
    public void cancelGifLoading() {
        //子类覆写，方便统一管理加载动画
    }

    @Override
    public void showErrorNetPage(ILoading.ErrorType type) {
        //子类覆写，显示网络错误页面
    }

    @Override
    public void cancleErrorNetPage() {
        //子类覆写，隐藏网络错误页面
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        //刷新方式之一
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        //刷新方式之一
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards the result to the shared PermissionsHelper only when RequestPermissions has
        // one, after the framework has seen it.
        if (RequestPermissions.getInstance() != null && RequestPermissions.getInstance().getPermissionsHelper() != null) {
            RequestPermissions.getInstance().getPermissionsHelper().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The permissions helper sees the result before super, which lets settings-screen returns
        // finish its check.
        if (RequestPermissions.getInstance() != null && RequestPermissions.getInstance().getPermissionsHelper() != null) {
            RequestPermissions.getInstance().getPermissionsHelper().onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        // For result code 153, Init.application is cleared before Init.init, so init runs again
        // rather than keeping the earlier application.
        if (resultCode == 153) {
            Init.application = null;
            Init.init(getApplication(), this);
        }
    }

    /**
     * 初始化上拉下拉刷新
     */
    protected void initRefreshView(PullToRefreshBase.Mode mode,
                                   PullToRefreshBase... pullToRefreshViews) {
        // Each view gets the listener, has any running refresh finished, then gets its mode. A
        // null varargs array only shows a toast.
        if (pullToRefreshViews != null) {
            for (PullToRefreshBase content : pullToRefreshViews) {
                content.setOnRefreshListener(this);
                content.onRefreshComplete();
                content.setMode(mode);
            }
        } else {
            showToast("请实例化对象");
        }
    }

    /**
     * Same as the overload above, but the refresh callbacks go to the given listener instead of
     * this activity.
     */
    protected void initRefreshView(PullToRefreshBase.Mode mode,
                                   PullToRefreshBase.OnRefreshListener2 listener,
                                   PullToRefreshBase... pullToRefreshViews) {
        if (pullToRefreshViews != null) {
            for (PullToRefreshBase content : pullToRefreshViews) {
                content.setOnRefreshListener(listener);
                content.onRefreshComplete();
                content.setMode(mode);
            }
        } else {
            showToast("请实例化对象");
        }
    }

    /**
     * 加载完成
     *
     * @param mode 刷新模式
     */
    protected void onLoad(PullToRefreshBase.Mode mode,
                          PullToRefreshBase... pullToRefreshViews) {
        // Mode is set before the refresh is completed. Each view's exceptions are caught on their
        // own, so one failing view doesn't stop the rest.
        if (pullToRefreshViews != null) {
            for (PullToRefreshBase content : pullToRefreshViews) {
                try {
                    content.setMode(mode);
                    content.onRefreshComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            showToast("请实例化对象");
        }
    }

    /**
     * Empty or null text is dropped. Other text is posted to baseHandler, so it can be called from
     * any thread, and the toast shows on the handler's looper.
     */
    public void showToast(final String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        baseHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(content);
            }
        });
    }

    public void requestPermissions(String[] permission) {
        // This activity is the listener, so the three permission callbacks below receive the
        // outcome.
        RequestPermissions.getInstance().checkPermissions(this, permission, this);
    }

    @Override
    public void onAllNeedPermissionsGranted() {

    }

    @Override
    public void onBeforeRequestFinalPermissions(PermissionsHelper permissions) {

    }

    @Override
    public void onPermissionsDenied() {

    }

    /**
     * Subclasses can return false to keep the default status bar. onCreate reads this before
     * super.onCreate, so an override must not rely on state set up later.
     */
    public boolean isConfigStatusbar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @Override
    public void hasLockForever() {
    }

    @Override
    public void initWidget(View... views) {

    }

    @Override
    public void onViewClick(View view) {

    }

    @Override
    public void doInitBaseHttp() {

    }

    /**
     * Must be called before requestFromCache or requestFromCacheThenByUrl, which read cacheManager
     * without a null check. cacheResponse only skips storing when it is null.
     */
    public void setDataCacheManager(DataCacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    public DataCacheManager getDataCacheManager() {
        return cacheManager;
    }

    public RequestManager getmRequestManager() {
        return mRequestManager;
    }

    /**
     * Replacing the manager means onDestroy and cancelRequest act on the new one; requests queued
     * on the old one are no longer cancelled there.
     */
    public void setmRequestManager(RequestManager mRequestManager) {
        this.mRequestManager = mRequestManager;
    }
}
