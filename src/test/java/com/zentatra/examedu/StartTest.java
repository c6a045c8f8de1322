/*
 * Covers the app's startup and shared storage: the consent dialog, the splash leading to
 * MainActivity with HomeFragment, home sections drawn first from cache and then from the server,
 * swapping editor picks, the version check and enableAds flag, double-back exit, DataCacheManager
 * round trips, and the offline error. home() launches and passes the consent and update prompts.
 * texts gathers TextView texts depth-first, optionally filtered by resource entry name, and shown
 * applies it to the top window. Order checks rely on Host.screen listing shown views in tree
 * order.
 */
package com.zentatra.examedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.basemodule.utils.DataCacheManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.youth.banner.Banner;
import com.zentatra.examedu.base.JFTBaseApplication;
import com.zentatra.examedu.model.CheckVersionBean;
import com.zentatra.examedu.model.SuggestArticles;
import com.zentatra.examedu.model.UserCacheQuestionInfo;
import com.zentatra.examedu.ui.MainActivity;
import com.zentatra.examedu.ui.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Host host = new Host();

    private MainActivity home() {
        host.launch();
        host.tap("同意");
        host.tap("以后再说");
        return (MainActivity) host.top();
    }

    /**
     * Unlike Host.screen, this does not skip hidden views, and a null id collects every text.
     */
    private List<String> texts(View v, String id, List<String> out) {
        if (v instanceof TextView && (id == null || id.equals(host.idName(v)))) out.add(String.valueOf(((TextView) v).getText()));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), id, out);
        return out;
    }

    private List<String> shown(String id) {
        return texts(host.top().getWindow().getDecorView(), id, new ArrayList<>());
    }

    // Disagree leaves; agree is remembered and goes through the splash ad slot to MainActivity with HomeFragment
    @Test
    public void launch() {
        host.launch();
        assertTrue(host.screen().contains("用户协议与隐私政策"));
        // Refusing consent finishes the splash, and settle pops it, leaving the stack empty.
        host.tap("不同意");
        assertNull(host.top());
        Activity splash = host.launch();
        host.tap("同意");
        MainActivity main = (MainActivity) host.top();
        // After consent, the splash is finishing and MainActivity is on top of the stack.
        assertTrue(splash.isFinishing());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_root_container) instanceof HomeFragment);
        // Consent is remembered, so a third launch goes straight to a new MainActivity without the
        // dialog.
        host.launch();
        assertFalse(host.screen().contains("用户协议与隐私政策"));
        assertTrue(host.top() instanceof MainActivity && host.top() != main);
    }

    // Cached HomeConfigData shows first (empty sections skipped), then the server's rows in order
    @Test
    public void homeSections() {
        // A cached home payload with one subject and an empty question bank, so the first drawing
        // shows the cached subject and skips the empty section.
        DataCacheManager.getInstance().insertString("HomeConfigData",
                "{\"code\":\"1000\",\"data\":{\"subjects\":[{\"id\":9,\"subjectName\":\"缓存科目\"}],\"questionBank\":[]}}");
        List<String> first = new ArrayList<>();
        FragmentManager.FragmentLifecycleCallbacks cb = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                if (!(f instanceof HomeFragment)) return;
                // Measures and lays out the fragment's view at screen size on its first resume, so
                // the RecyclerView creates its rows and their texts can be read before the server
                // answers.
                View v = f.requireView();
                DisplayMetrics dm = v.getResources().getDisplayMetrics();
                v.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
                v.layout(0, 0, dm.widthPixels, dm.heightPixels);
                texts(v, null, first);
            }
        };
        // A proxy implements the callback interface; only onActivityCreated acts, and returning
        // null is valid for the other methods because they are all void.
        host.app().registerActivityLifecycleCallbacks((android.app.Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{android.app.Application.ActivityLifecycleCallbacks.class}, (p, m, a) -> {
                    if (m.getName().equals("onActivityCreated") && a[0] instanceof MainActivity)
                        ((FragmentActivity) a[0]).getSupportFragmentManager().registerFragmentLifecycleCallbacks(cb, false);
                    return null;
                }));
        home();
        assertTrue(first.toString(), first.contains("缓存科目"));
        assertFalse(first.contains("热门题库") || first.contains("编辑精选"));
        String s = host.screen();
        // Once the server answers, the cached subject is no longer on screen.
        assertFalse(s.contains("缓存科目"));
        String[] order = {"[tv_simple] 教资", "[tv_name] 教师资格", "[tv_func] 笔试面试", "[tv_title] 热门题库",
                "[tv_bank_title] 计算机", "[tv_bank_name] 计算机基础", "[tv_des] 硬件、软件、网络基础知识", "[tv_title] 编辑精选",
                "[tv_more] 不感兴趣，换一批", "[tv_picks_title] ", "[tv_picks_content] "};
        // Each entry must appear after the one before it; a missing later entry gives indexOf -1
        // and fails with that entry's text as the message.
        for (int i = 1; i < order.length; i++) assertTrue(order[i], s.indexOf(order[i - 1]) < s.indexOf(order[i]));
        RecyclerView rv = host.top().findViewById(R.id.rv_home_container);
        // The first row holds the banner, which must carry two images.
        assertEquals(2, ((Banner) rv.getChildAt(0).findViewById(R.id.banner_image)).getRealCount());
    }

    // "不感兴趣，换一批" replaces the picks row with the server's next batch
    @Test
    public void nextBatch() throws Exception {
        home();
        List<String> before = shown("tv_picks_title");
        host.tap("不感兴趣，换一批");
        List<List<String>> batches = new ArrayList<>();
        for (JsonElement b : JsonParser.parseReader(new FileReader("stubs/server/data.json")).getAsJsonObject().getAsJsonArray("articleBatches")) {
            List<String> titles = new ArrayList<>();
            for (JsonElement a : b.getAsJsonArray()) titles.add(a.getAsJsonObject().get("articleTitle").getAsString());
            batches.add(titles);
        }
        assertTrue(before.toString(), batches.contains(before));
        // The next batch wraps around: with three batches, after batch 2 comes batch (2+1)%3 = 0.
        assertEquals(batches.get((batches.indexOf(before) + 1) % batches.size()), shown("tv_picks_title"));
        // Exactly one section titled "编辑精选" means the picks row was replaced rather than a second
        // one added.
        assertEquals(1, shown("tv_title").stream().filter("编辑精选"::equals).count());
    }

    // A newer server version shows UpdateDialogFragment; enableAds is stored either way
    @Test
    public void versionCheck() {
        host.launch();
        host.tap("同意");
        String s = host.screen();
        // The dialog's title and description lines appear in the dump exactly as shown, with the
        // description spanning two lines.
        assertTrue(s, s.contains("[tv_update_title] 发现新版本 V1.1.0\n[tv_update_desc] 1. 新增题目收藏与不感兴趣\n2. 优化夜间模式"));
        DataCacheManager dm = DataCacheManager.getInstance();
        assertTrue(dm.getBoolean("enableAds"));
        host.tap("以后再说");
        assertFalse(host.screen().contains("发现新版本"));
        dm.insertBoolean("enableAds", false);
        // Raises the installed versionCode to 2; after that, launch reaches MainActivity without
        // the update prompt.
        shadowOf(host.app().getPackageManager()).getInternalMutablePackageInfo(host.app().getPackageName()).versionCode = 2;
        host.launch();
        assertTrue(host.top() instanceof MainActivity);
        assertFalse(host.screen().contains("发现新版本"));
        // enableAds was cleared before this launch, so it being true again shows the check stores
        // the flag even when no update is offered.
        assertTrue(dm.getBoolean("enableAds"));
    }

    // Back twice within 2 s: toast, then all close and the process is killed
    @Test
    public void exit() {
        MainActivity main = home();
        // The first press only shows the toast; MainActivity stays open and the process stays
        // alive.
        host.pressBack();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing() || ShadowProcess.wasKilled(Process.myPid()));
        host.pressBack();
        // settle pops the destroyed MainActivity, so the stack ends empty.
        assertTrue(main.isDestroyed() && host.stack.isEmpty());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    // Strings, booleans and objects survive a restart; getObject finds either key form
    @Test
    public void kvStore() {
        DataCacheManager a = JFTBaseApplication.instance.getDataCacheManager();
        a.insertString("s", "值");
        a.insertString("gone", "x");
        // Storing null under a key makes a later read return null.
        a.insertString("gone", null);
        a.insertBoolean("b", true);
        UserCacheQuestionInfo info = new UserCacheQuestionInfo();
        info.lastIds.put("3", 42L);
        a.insertObject(info);
        CheckVersionBean v = new CheckVersionBean();
        v.msg = "m";
        a.insertObject("CheckVersionBean", v);
        // A second manager initialized with another name must still read what the first one wrote.
        DataCacheManager b = new DataCacheManager();
        b.init(host.app(), "reloading");
        assertEquals("值", b.getString("s"));
        assertNull(b.getString("gone"));
        // A key never stored reads as false.
        assertTrue(b.getBoolean("b") && !b.getBoolean("none"));
        // The object stored without a key and the one stored under an explicit key are both found
        // by class alone.
        assertEquals(42L, (long) b.getObject(UserCacheQuestionInfo.class).lastIds.get("3"));
        assertEquals("m", b.getObject(CheckVersionBean.class).msg);
        // A class never stored gives null.
        assertNull(b.getObject(SuggestArticles.class));
    }

    // Offline, a request ends in the offline message (the NetworkUnavaliableError branch).
    @Test
    public void offline() {
        // With no active network, the first request after consent fails, and the app shows the
        // net_work_unavailable string as a toast.
        shadowOf((ConnectivityManager) host.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        host.launch();
        host.tap("同意");
        assertTrue(ShadowToast.showedToast(host.app().getString(R.string.net_work_unavailable)));
    }
}
