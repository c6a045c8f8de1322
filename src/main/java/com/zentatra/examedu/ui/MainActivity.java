/*
 * Hosts the home screen and checks for a newer app version. onCreate sets the layout and asks for
 * storage-write permission. init adds one HomeFragment to fl_root_container. doInitBaseHttp
 * requests the version check, whose reply goes through bindData to checkUpdate. checkUpdate may
 * show an UpdateDialogFragment and caches the enableAds flag. The back key calls exit.
 */
package com.zentatra.examedu.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.basemodule.module.BaseBean;
import com.base.networkmodule.config.BaseDefaultConfig;
import com.zentatra.examedu.R;
import com.zentatra.examedu.base.JFTBaseActivity;
import com.zentatra.examedu.model.CheckVersionBean;
import com.zentatra.examedu.ui.home.HomeFragment;
import com.zentatra.examedu.utils.JFTUtils;
import com.zentatra.examedu.view.UpdateDialogFragment;

public class MainActivity extends JFTBaseActivity {
    @BindView(R.id.fl_root_container)
    FrameLayout flRootContainer;


    //选中首页标签
    public static final int TAB_HOME = 0;
    //选中购物车
    public static final int TAB_CART = 1;
    //选中我的标签页
    public static final int TAB_ACCOUNT = 2;
    /**
     * Extra key under which toMainActivity stores the requested position.
     */
    public static final String SELECT_TAB_INDEX = "select_tab_index";

    private HomeFragment mHomeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // 权限请求专区
        requestPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * 加载首页
     */
    @Override
    protected void init() {
        super.init();
        if (mHomeFragment == null) mHomeFragment = new HomeFragment();
        // The isAdded check keeps a repeated init from adding the same fragment twice.
        if (!mHomeFragment.isAdded()) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.fl_root_container, mHomeFragment);
            // commitAllowingStateLoss lets the commit go through even after the activity state has
            // been saved, at the cost of the change being lost on restore.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 刷新，检查版本更新
     */
    @Override
    public void doInitBaseHttp() {
        super.doInitBaseHttp();
        // The installed version code is sent, and checkUpdate compares the reply against the same
        // value.
        dataManager.checkVersion(JFTUtils.getVersionCode(this),
                new BaseDefaultConfig(false, false, this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * 跳转到主页面
     *
     * @param position 需要跳转到的位置
     * @param context  上下文
     */
    public static void toMainActivity(int position, Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(SELECT_TAB_INDEX, position);
        context.startActivity(intent);
    }

    @Override
    public void bindData(BaseBean baseBean) {
        super.bindData(baseBean);
        // Any exception while handling the version reply is printed and dropped, and the screen
        // carries on.
        try {
            if (baseBean instanceof CheckVersionBean) {
                CheckVersionBean versionBean = (CheckVersionBean) baseBean;
                checkUpdate(versionBean.data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查版本更新
     */
    private void checkUpdate(CheckVersionBean.Data data) {
        if (data != null) {
            // The dialog appears only when the server's versionCode is strictly higher. With 12
            // installed, a reply of 13 shows it and a reply of 12 does not.
            if ((data.versionCode) > Integer.valueOf(JFTUtils.getVersionCode(this))) {
                Bundle bundle = new Bundle();
                bundle.putString("title", data.title);
                bundle.putString("desc", data.desc);

                UpdateDialogFragment fragment = UpdateDialogFragment.newInstance(bundle);
                fragment.show(getSupportFragmentManager(), "update");
            }
        }
        // enableAds is cached whether or not an update is offered, as long as data is present.
        if (data != null) {
            //记住广告开启开关
            cacheManager.insertBoolean("enableAds", data.enableAds);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击了返回键
            // exit runs on a back press, and any exception from it is swallowed. false is returned
            // for every key, back included.
            try {
                exit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
