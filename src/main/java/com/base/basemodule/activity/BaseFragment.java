/*
 * Gives fragments the loading dialogs, HTTP and cache requests, image loading, toasts and
 * pull-to-refresh setup of their host activity, which must be a BaseAbstractActivity, by
 * forwarding each call to it. On the first onResume of each view it runs initWidget, then
 * initIntentAndMemData, then doInitBaseHttp; all three are empty hooks here for subclasses to
 * fill. The isFirstInto flag is the state shared across the lifecycle: cleared after that setup
 * and set again in onDestroyView. Messages posted to baseHandler arrive at handleMessage, and
 * onDestroy drops any still pending.
 */
package com.base.basemodule.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.base.basemodule.utils.NetUtils;
import com.base.networkmodule.config.BaseDefaultConfig;
import com.base.networkmodule.iimp.IInit;
import com.base.networkmodule.iimp.ILoading;
import com.base.networkmodule.iimp.IRequest;
import com.base.networkmodule.iimp.IResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Handler.Callback lets baseHandler, built with this as its callback, route messages here, and the
 * refresh listener lets initRefreshView register this fragment for pull events.
 */
public abstract class BaseFragment extends Fragment implements IInit, IResponse, IRequest, ILoading, Handler.Callback, PullToRefreshBase.OnRefreshListener2 {
    /**
     * 判断是否是第一次显示
     */
    private boolean isFirstInto = true;

    /**
     * Bound to the looper of the thread that constructs the fragment; onDestroy clears it so
     * queued work never reaches a destroyed fragment.
     */
    public Handler baseHandler = new Handler(this);

    @Override
    public void onResume() {
        super.onResume();
        // Initialisation runs once per view, on the first onResume rather than in onCreateView, so
        // the view and host activity exist by then. Later resumes of the same view skip it; call
        // resumeToRefreshBaseData to reload.
        if (isFirstInto) {
            init();
            isFirstInto = false;
        }
    }

    /**
     * Views are found before data is read, and both before requests start, so subclass hooks later
     * in the chain can use what earlier ones set.
     */
    private void init() {
        initWidget();
        initIntentAndMemData();
        doInitBaseHttp();
    }

    /**
     * Reruns only the request hook; widget and data setup are not repeated.
     */
    protected void resumeToRefreshBaseData() {
        doInitBaseHttp();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // getActivity is null once the fragment is detached, so an error arriving late is dropped
        // instead of throwing.
        if (getBaseAppCompatActivity() != null) {
            getBaseAppCompatActivity().onErrorResponse(error);
        }
    }

    @Override
    public void initWidget(View... views) {
    }

    @Override
    public void doInitBaseHttp() {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
    }

    @Override
    public void initIntentAndMemData() {
    }

    @Override
    public Dialog showLoading() {
        // Unlike cancelLoading this has no null check, so it must only be called while the
        // fragment is attached.
        return getBaseAppCompatActivity().showLoading();
    }

    @Override
    public Dialog showLoading(String text) {
        return getBaseAppCompatActivity().showLoading(text);
    }

    @Override
    public Dialog cancelLoading() {
        // Returns null when detached, which lets onResponse dismiss loading even after the
        // fragment has left its activity.
        if (getBaseAppCompatActivity() !=null){
            return getBaseAppCompatActivity().cancelLoading();
        }
        return null;
    }

    @Override
    public Dialog getLoadingView() {
        return getBaseAppCompatActivity().getLoadingView();
    }

    @Override
    public void sendHttpRequest(int method, String url, Map<String, String> params, Class clazz, BaseDefaultConfig config) {
        // When offline no request is sent: config.listener gets an empty VolleyError at once, on
        // the calling thread, so config and its listener must be non-null.
        if (NetUtils.isNetworkAvailable(getActivity())){
            getBaseAppCompatActivity().sendHttpRequest(method, url, params, clazz, config);
        }else{
            config.listener.onErrorResponse(new VolleyError());
        }
    }

    @Override
    public void requestMulitFile(String url, Map<String, Object> map, List<String> fileKeyValues,
                                 List<File> files, Class clazz, BaseDefaultConfig config) {
        getBaseAppCompatActivity().requestMulitFile(url, map, fileKeyValues, files, clazz, config);
    }

    @Override
    public void requestDataByUrl(int method, String url, Map<String, String> params, Class clazz, BaseDefaultConfig config) {
        getBaseAppCompatActivity().requestDataByUrl(method, url, params, clazz, config);
    }

    @Override
    public void requestData(int method, String url, Map<String, String> params, Class clazz, BaseDefaultConfig config) {
        // Does nothing at all when detached; no callback is invoked.
        if (getBaseAppCompatActivity()==null) return;
        getBaseAppCompatActivity().requestData(method, url, params, clazz, config);
    }

    @Override
    public void requestFromCacheThenByUrl(int method, String url, Map<String, String> params, Class clazz, BaseDefaultConfig config) {
        getBaseAppCompatActivity().requestFromCacheThenByUrl(method, url, params, clazz, config);
    }

    @Override
    public void requestFromCache(String key, Map<String, String> params, Class clazz, BaseDefaultConfig config) {
        getBaseAppCompatActivity().requestFromCache(key, params, clazz, config);
    }

    @Override
    public void cancelRequest(String keyUrl) {
        getBaseAppCompatActivity().cancelRequest(keyUrl);
    }

    @Override
    public ImageView setBitmapToImageView(final ImageView view, String url, int defaultLoadImagePath) {
        return getBaseAppCompatActivity().setBitmapToImageView(view, url, defaultLoadImagePath);
    }

    @Override
    public void onResponseNotCorrect(Object response, String errorMessage) {
        if (getBaseAppCompatActivity() != null) {
            getBaseAppCompatActivity().onResponseNotCorrect(response, errorMessage);
        }
    }

    @Override
    public void onResponse(Object response) {
        // The base response handling only dismisses the loading dialog; overrides should call
        // super or dismiss it themselves.
        cancelLoading();
    }

    @Override
    public void cacheResponse(Object response, String requestKey, IResponse iResponse) {
        if (getBaseAppCompatActivity() != null) {
            getBaseAppCompatActivity().cacheResponse(response, requestKey, iResponse);
        }
    }

    protected void initRefreshView(PullToRefreshBase.Mode mode, PullToRefreshBase... pullTorefreshBase) {
        // Passes this fragment as the listener, so pulls land in onPullDownToRefresh and
        // onPullUpToRefresh.
        getBaseAppCompatActivity().initRefreshView(mode, this, pullTorefreshBase);
    }

    protected void onLoad(PullToRefreshBase.Mode mode, PullToRefreshBase... pullTorefreshBase) {
        // Any exception, including a missing host activity, is printed and swallowed.
        try {
            getBaseAppCompatActivity().onLoad(mode, pullTorefreshBase);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view made again, as when the fragment comes back from the back stack, is set up anew.
        isFirstInto = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every callback and message of this handler.
        baseHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewClick(View v) {

    }

    /**
     * 获取BaseAppCompatActivity
     */
    public BaseAbstractActivity getBaseAppCompatActivity() {
        // Null when detached; throws ClassCastException if the host is not a BaseAbstractActivity.
        return (BaseAbstractActivity) getActivity();
    }

    /**
     * 提示
     *
     * @param text
     */
    public void showToast(String text) {
        getBaseAppCompatActivity().showToast(text);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets the handler run its own handleMessage, which for this plain Handler
        // does nothing; subclasses override this to act on messages.
        return false;
    }

    protected LayoutInflater getBaseLayoutInflater() {
        return getBaseAppCompatActivity().getLayoutInflater();
    }

}
