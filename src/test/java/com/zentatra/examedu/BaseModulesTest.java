/*
 * Robolectric tests of the shared base modules: JS bridge, download and upload, multipart
 * requests, pull-to-refresh, adapters and pagers, dialog, number and zip utilities, and audio
 * playback. @Before starts the local server and clears the static list got. record() builds
 * listener proxies that append each method name and its arguments to got, and most tests compare
 * got with the expected order of calls. start() opens an activity with a loadUrl extra on the
 * host's stack, and until() polls a condition while the host settles.
 */
package com.zentatra.examedu;

import static android.view.MotionEvent.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.webkit.*;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.*;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.base.basemodule.activity.SimpleTitleBaseActivity.RefreshViewType;
import com.base.basemodule.baseadapter.*;
import com.base.basemodule.interfaces.SetValueCallback;
import com.base.basemodule.jsbridge.RainbowBridge;
import com.base.basemodule.jsbridge.core.*;
import com.base.basemodule.module.BaseBean;
import com.base.basetoolutilsmodule.fileutils.FileUtils;
import com.base.basetoolutilsmodule.measureutils.ConversionUtils;
import com.base.networkmodule.config.BaseDefaultConfig;
import com.base.networkmodule.iimp.*;
import com.base.networkmodule.utils.*;
import com.base.uimondule.ToastDialog;
import com.danikula.videocache.HttpProxyCacheServer;
import com.handmark.pulltorefresh.library.*;
import com.zentatra.examedu.adapter.MyPagerAdapter;
import com.zentatra.examedu.base.JFTBaseFragment;
import com.zentatra.examedu.manager.AudioManage;
import com.zentatra.examedu.ui.*;
import com.zentatra.examedu.ui.questionbanklist.QuestionBankPageFragment;
import com.zentatra.examedu.view.CommonItemTouchHelperCallback;
import com.zentatra.server.ExamServer;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.*;
import java.util.*;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class BaseModulesTest {
    /**
     * Loopback address of the local server on Host.PORT.
     */
    static final String BASE = "http://127.0.0.1:" + Host.PORT;
    /**
     * Static so that proxies, Echo-free callbacks and the nested activity and fragment can all
     * write to it; cleared before each test.
     */
    static final List<Object> got = new ArrayList<>();
    final Host host = new Host();

    /**
     * Bridge target registered with RainbowBridge: add reads a and b from the page's JSON and
     * answers with their sum through the callback.
     */
    public static class Echo {
        public static void add(WebView w, JSONObject p, JsCallJava.JsCallback cb) throws Exception {
            cb.apply(new JSONObject().put("sum", p.getInt("a") + p.getInt("b")));
        }
    }

    /**
     * Opens protected helpers to the tests and records "down" when a pull-down refresh fires.
     */
    public static class PullActivity extends FeedbackActivity {
        PullToRefreshBase<?> refresh(RefreshViewType type) { return getRefreshView(type); }
        ImageView rightImage(String url) { showRightTV("更多"); return showRigtIV(url); }
        @Override public void onPullDownToRefresh(PullToRefreshBase v) { got.add("down"); }
    }

    /**
     * Fragment twin of PullActivity; records "up" when a pull-up refresh fires.
     */
    public static class PullFragment extends QuestionBankPageFragment {
        PullToRefreshBase<?> refresh(RefreshViewType type) { return getRefreshView(type); }
        ImageView rightImage() { showRightTV("更多"); return showRightIV(R.mipmap.ic_launcher); }
        @Override public void onPullUpToRefresh(PullToRefreshBase v) { got.add("up"); }
    }

    @Before
    public void server() {
        Host.startServer();
        got.clear();
    }

    <T extends Activity> T start(Class<T> cls, String url) {
        // setup() takes the activity through create, start and resume before it is pushed on the
        // host's stack.
        host.stack.add(Robolectric.buildActivity(cls, new Intent().putExtra("loadUrl", url)).setup());
        host.settle(100);
        return cls.cast(host.top());
    }

    void until(BooleanSupplier done) {
        // Waits up to 300 rounds of settle(20), then asserts the condition once more.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) host.settle(20);
        assertTrue(done.getAsBoolean());
    }

    static <T> T record(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            // Object methods such as hashCode and toString are answered by the Class object, so
            // they never reach got.
            if (m.getDeclaringClass() == Object.class) return m.invoke(type, args);
            got.add(m.getName());
            if (args != null) got.addAll(asList(args));
            return null;
        });
    }

    static String upload(String key) {
        List<ExamServer.Upload> all = ExamServer.uploads();
        // Reads the last upload the server received, as path, form fields, file name and file text
        // for the given field.
        ExamServer.Upload up = all.get(all.size() - 1);
        return up.path + " " + up.fields + " " + up.fileNames.get(key) + " " + new String(up.files.get(key), UTF_8);
    }

    File file(String name, String text) throws Exception {
        return Files.write(new File(host.app().getCacheDir(), name).toPath(), text.getBytes(UTF_8)).toFile();
    }

    static void drag(View v, float x0, float y0, float x1, float y1, Canvas canvas) {
        // A drag is a down event, four even moves and an up; from y 50 to 450 the moves land at
        // 150, 250, 350 and 450.
        v.dispatchTouchEvent(obtain(0, 0, ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 4; i++) {
            v.dispatchTouchEvent(obtain(0, 0, ACTION_MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
            // Drawing between moves gives item animations a frame to run on.
            if (canvas != null) v.draw(canvas);
        }
        v.dispatchTouchEvent(obtain(0, 0, ACTION_UP, x1, y1, 0));
    }

    @Test
    public void jsBridgeRunsRegisteredMethodAndAnswersPage() {
        WebActivity a = start(WebActivity.class, BASE + "/privacy.html");
        WebView web = a.findViewById(R.id.wv_web);
        RainbowBridge.getInstance().clazz(Echo.class);
        JsBridgeWebChromeClient client = new JsBridgeWebChromeClient((title, v) -> got.add(title), a, record(SetValueCallback.class));
        // The prompt names class Echo, the 7 that comes back as the first argument of onComplete,
        // method add, and its JSON arguments; 2 + 3 yields {"sum":5}.
        client.onJsPrompt(web, BASE, "rainbow://Echo:7/add?{\"a\":2,\"b\":3}", "", new JsPromptResult(r -> got.add("confirmed")));
        // The bridge's answer is posted to the main looper, so it is run before the loaded URL is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:RainbowBridge.onComplete(\"7\",{\"sum\":5})", shadowOf(web).getLastLoadedUrl());
        client.onReceivedTitle(web, "隐私政策");
        ValueCallback<Uri> one = u -> { };
        client.openFileChooser(one, "image/*", "");
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The single-file chooser starts GET_CONTENT wrapped in a chooser intent under request
        // code 10003.
        assertEquals(10003, pick.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        ValueCallback<Uri[]> many = u -> { };
        assertTrue(client.onShowFileChooser(web, many, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return null; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_OPEN_DOCUMENT); }
        }));
        pick = shadowOf(a).getNextStartedActivityForResult();
        // Both sides join a request code with an action string, so one check covers both: code
        // 10002 and the params' OPEN_DOCUMENT intent.
        assertEquals(10002 + Intent.ACTION_OPEN_DOCUMENT, pick.requestCode + pick.intent.getAction());
        // Expected order: prompt confirmed, title passed on, then the value callbacks recorded by
        // the SetValueCallback proxy around each chooser.
        assertEquals(asList("confirmed", "隐私政策", "setValue", one, "getValueArray", "setValueArray", many), got);
    }

    @Test
    public void downloadShowsProgressAndUploadReachesServer() throws Exception {
        FileManagerUtils.downloadApkFile(host.app(), BASE + "/files/sample.txt", "sample.txt", record(FileManagerUtils.OnAppVersionUpdateProgressListener.class),
                new FileManagerUtils.NoticeBaseInfo("下载", "下载", R.mipmap.ic_launcher, "下载中"), got::add);
        // Six entries: three listener calls, the progress 100, the saved path given to
        // onEndDownLoad and the same path from the last callback.
        until(() -> got.size() == 6);
        String saved = Contants.savePath + "/sample.txt";
        assertEquals(asList("onStartDownLoad", "onDownLoading", 100, "onEndDownLoad", saved, saved), got);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/sample.txt")), Files.readAllBytes(Paths.get(saved)));
        // The download notification ends with its progress at 100.
        assertEquals(100, shadowOf(host.app().getSystemService(NotificationManager.class)).getNotification(4660).extras.getInt(Notification.EXTRA_PROGRESS));
        got.clear();
        File dir = new File(host.app().getCacheDir(), "notes");
        FileManagerUtils.downloadFile(BASE + "/files/sample.txt", "copy.txt", dir.getPath(), record(IDownloadAndUploadListener.IDownloadListener.class));
        until(() -> got.contains("onEndDownLoad"));
        // The last entry is the path given to onEndDownLoad.
        assertEquals(new File(dir, "copy.txt").getPath(), got.get(got.size() - 1));
        got.clear();
        // Uploads a local file as field file under the name note.txt, together with the form field
        // kind.
        FileManagerUtils.uploadFile(BASE + "/api/upload", Collections.singletonMap("kind", "笔记"), new FormFile("note.txt", file("n.txt", "错题"), "file", null),
                record(IDownloadAndUploadListener.IUploadListener.class));
        until(() -> got.contains("onEndUpload"));
        assertEquals(asList("onStartUpload", "onUploading"), got.subList(0, 2));
        // Progress ends at 100 before onEndUpload; the last entry is onEndUpload's argument.
        assertEquals(asList(100, "onEndUpload"), got.subList(got.size() - 3, got.size() - 1));
        assertEquals("/api/upload {kind=笔记} note.txt 错题", upload("file"));
    }

    @Test
    public void multipartRequestSendsFilesAndFieldsAndReturnsBean() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("desc", "截图");
        params.put("traceId", "t1");
        start(FeedbackActivity.class, null).requestMulitFile(BASE + "/api/multipart", params, asList("image"), asList(file("shot.png", "PNG")),
                BaseBean.class, new BaseDefaultConfig(false, false, record(IResponse.class)));
        until(() -> !got.isEmpty());
        // got holds the method name first and the parsed bean second.
        BaseBean bean = (BaseBean) got.get(1);
        assertEquals("cacheResponse 1000 上传成功", got.get(0) + " " + bean.code + " " + bean.msg);
        // Only desc reaches the server's fields; traceId is not among them.
        assertEquals("/api/multipart {desc=截图} shot.png PNG", upload("image"));
        ActivityController<FeedbackActivity> early = Robolectric.buildActivity(FeedbackActivity.class).create().start();
        // A loading dialog shown before resume is still closed by cancelLoading after resume.
        Dialog loading = early.get().showLoading();
        early.resume();
        early.get().cancelLoading();
        assertFalse(loading.isShowing());
    }

    @Test
    public void pullToRefreshFiresListenerAndPlaysLottie() {
        PullActivity a = start(PullActivity.class, null);
        PullToRefreshBase<?> list = a.refresh(RefreshViewType.LISTVIEW);
        assertTrue(list instanceof PullToRefreshListView && list.isShown());
        // The Lottie view is the second child of the refresh header, the first child of the list.
        LottieAnimationView lottie = (LottieAnimationView) ((ViewGroup) list.getChildAt(0)).getChildAt(1);
        // Waits until the animation file is loaded, so a pull can start it.
        until(() -> lottie.getComposition() != null);
        // Pulling down 400px starts a refresh and the animation; onRefreshComplete stops both.
        drag(list, 50, 50, 50, 450, null);
        assertTrue(list.isRefreshing() && lottie.isAnimating());
        list.onRefreshComplete();
        assertFalse(list.isRefreshing() || lottie.isAnimating());
        PullFragment f = new PullFragment();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        PullToRefreshBase<?> grid = f.refresh(RefreshViewType.GRIDVIEW);
        host.settle(100);
        // Pulling up on the fragment's grid fires the fragment's pull-up listener.
        drag(grid, 50, 450, 50, 50, null);
        assertTrue(grid instanceof PullToRefreshGridView && grid.isRefreshing());
        assertEquals(asList("down", "up"), got);
        // A back-stack round trip rebuilds the fragment's view, and its refresh view must be shown
        // again afterwards.
        a.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new androidx.fragment.app.Fragment()).addToBackStack(null).commit();
        a.getSupportFragmentManager().executePendingTransactions();
        a.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(f.refresh(RefreshViewType.GRIDVIEW).isShown());
        a.setTitleStr("标题");
        f.setTitleStr("标题");
        // setIvTitleRes returns the title image view, which must be visible.
        assertEquals(View.VISIBLE, a.setIvTitleRes(R.mipmap.ic_launcher).getVisibility());
        assertEquals(View.VISIBLE, f.setIvTitleRes(R.mipmap.ic_launcher).getVisibility());
        assertEquals(View.VISIBLE, ((View) f.rightImage().getParent()).getVisibility());
        ImageView right = a.rightImage(BASE + "/files/none.png");
        assertEquals(View.VISIBLE, ((View) right.getParent()).getVisibility());
        // Waits until loading the image from the URL sets the right view's background.
        until(() -> right.getBackground() != null);
    }

    @Test
    public void adaptersBindAndPageDataAndSwipeRevealsRow() {
        FeedbackActivity a = start(FeedbackActivity.class, null);
        List<String> names = asList("单选", "多选", "判断");
        ListView list = new ListView(a);
        list.setAdapter(new Adapter<String>(a, names, R.layout.item_question_topic) {
            // Each adapter fills the tv_name view of one row or page with its string.
            protected void convert(AdapterHelper h, String s) { h.setText(R.id.tv_name, s); }
        });
        ViewPager pager = new ViewPager(a), mine = new ViewPager(a), states = new ViewPager(a);
        pager.setAdapter(new ViewPagerAdapter<String>(a, names, R.layout.item_question_topic) {
            // Pager pages add their position, giving 单选0, 多选1 and 判断2.
            protected void convert(PagerAdapterHelper h, String s) { h.setText(R.id.tv_name, s + h.getPosition()); }
        });
        // Fragment pagers need a view id on their container, so both get one.
        for (View v : asList(mine, states)) v.setId(View.generateViewId());
        // A mutable list, so a second page can be added later.
        List<JFTBaseFragment> pages = new ArrayList<>(asList(QuestionBankPageFragment.newInstance("1")));
        MyPagerAdapter my = new MyPagerAdapter(a.getSupportFragmentManager(), pages);
        mine.setAdapter(my);
        FragmentStatePagerAdapterAdvanced advanced = new FragmentStatePagerAdapterAdvanced(a.getSupportFragmentManager()) {
            // Page i shows subject id i + 3, so page 1 holds subject 4.
            public androidx.fragment.app.Fragment getItem(int i) { return QuestionBankPageFragment.newInstance("" + (i + 3)); }
            public int getCount() { return 2; }
        };
        states.setAdapter(advanced);
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        rv.setAdapter(new RecyclerAdapter<String>(a, names, R.layout.item_question_topic) {
            protected void convert(RecyclerAdapterHelper h, String s) { h.setText(R.id.tv_name, s); }
        });
        // The callback gets 300 as its reveal width, the scroll the row must reach below.
        new ItemTouchHelper(new CommonItemTouchHelperCallback(300, true, true, () -> got.add("touched"))).attachToRecyclerView(rv);
        LinearLayout box = new LinearLayout(a);
        box.setOrientation(LinearLayout.VERTICAL);
        // Each view gets full width and 300px height in one column.
        for (View v : asList(list, pager, mine, states, rv)) box.addView(v, -1, 300);
        a.setContentView(box);
        ((ViewGroup) a.findViewById(R.id.ll_content)).removeViewAt(0);
        // Labels are stripped so the texts of the list and the first two pager pages read in
        // order.
        until(() -> host.screen().replace("[tv_name] ", "").contains("单选\n多选\n判断\n单选0\n多选1\n"));
        pager.setCurrentItem(2, false);
        // Page 2 of the plain pager shows 判断2, and the fragment page for subject 1 shows 初级会计实务.
        until(() -> host.screen().contains("判断2") && host.screen().contains("初级会计实务"));
        pages.add(QuestionBankPageFragment.newInstance("2"));
        my.setJFTBaseFragments(pages);
        mine.setCurrentItem(1, false);
        states.setCurrentItem(1, false);
        until(() -> host.screen().contains("计算机基础"));
        // After moving to item 1, the state pager reports position 1 and the fragment built with
        // subject id "4".
        assertEquals("1 4", advanced.getCurrentPosition() + " " + advanced.getCurrentFragment().getArguments().getString("subject_id"));
        View row = rv.getChildAt(0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 1600, Bitmap.Config.ARGB_8888));
        // A 150px drag to the left on the first row, drawing each step onto a bitmap canvas.
        drag(rv, 350, row.getTop() + 10, 200, row.getTop() + 10, canvas);
        // Twenty more frames with settles let the swipe animation finish.
        for (int i = 0; i < 20; i++, host.settle(20)) rv.draw(canvas);
        assertEquals(asList("touched"), got);
        // The swipe reveals the row by exactly the 300 given to the callback, and the listener
        // fires once.
        assertEquals(300, row.getScrollX());
    }

    @Test
    public void toastDialogShowsTextsAndButtonsWork() {
        FeedbackActivity a = start(FeedbackActivity.class, null);
        // Each setter returns the dialog, so texts and buttons are set in one chain before show().
        ToastDialog dialog = new ToastDialog(a, record(ToastDialog.OnBtnClickListener.class)).setTitle("提示").setTips("删除？").setSureAndCancelText("删除", "保留");
        dialog.show();
        assertEquals(R.style.NobackDialog, ((ContextThemeWrapper) dialog.getContext()).getThemeResId());
        // Title, tips, then cancel and sure buttons with the texts given.
        assertTrue(host.screen().contains("提示\n[tv_tips] 删除？\n[btn_cancel] 保留\n[btn_sure] 删除\n"));
        host.tap("删除");
        host.tap("保留");
        // Sure then cancel, each through the recorded listener.
        assertEquals(asList("sure", "cancel"), got);
        dialog.dismiss();
        // With an empty title passed to hideViewIfNull, no title is shown.
        new ToastDialog(a, null, true).hideViewIfNull("", "无网络", "知道了", "").show();
        assertFalse(host.screen().contains("提示"));
        host.tap("知道了");
        // Tapping the button dismisses the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // The utilities the first commit holds whole: decimals rounded down, archives without folder entries
    @Test
    public void utilitiesFloorDecimalsAndUnzipNestedFiles() throws Exception {
        // Rounds down: 1.239 to two places gives 1.23, not 1.24.
        assertEquals("1.23", ConversionUtils.getStringByFloatFloor(1.239f, 2));
        File zip = new File(host.app().getCacheDir(), "a.zip");
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip.toPath()))) {
            // The archive holds only a file entry, with no entries for its folders, so unzipping
            // must create notes/ch1 itself.
            out.putNextEntry(new ZipEntry("notes/ch1/q.txt"));
            out.write("题".getBytes(UTF_8));
        }
        File dest = new File(host.app().getCacheDir(), "unzipped");
        FileUtils.UnZipFolder(zip.getPath(), dest.getPath());
        assertEquals("题", new String(Files.readAllBytes(new File(dest, "notes/ch1/q.txt").toPath()), UTF_8));
    }

    @Test
    public void audioPlaysServedUrlThroughCacheAndStops() throws Exception {
        // Records each data source handed to a player and reports a 60000 ms track for it; add
        // returns true, so every source gets media info.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> got.add(ds) ? new ShadowMediaPlayer.MediaInfo(60000, 0) : null);
        AudioManage audio = AudioManage.getInstant();
        audio.initNetAudio();
        String url = BASE + "/files/tone.wav";
        // A folder URL is refused, while the file URL starts playing.
        assertFalse(audio.playAudioWithFresh(BASE + "/files/", false));
        assertTrue(audio.playAudioWithFresh(url, false));
        host.settle(100);
        MediaPlayer player = ReflectionHelpers.getField(audio, "mMediaPlayer");
        assertTrue(player.isPlaying());
        HttpProxyCacheServer proxy = ReflectionHelpers.getField(audio, "mProxy");
        // Waits until the cache proxy has stored the whole file.
        until(() -> proxy.isCached(url));
        audio.playAudioWithFresh(url, false);
        host.settle(100);
        // The first play uses the server URL, the replay after caching uses the proxy's URL.
        assertEquals(asList(DataSource.toDataSource(url), DataSource.toDataSource(proxy.getProxyUrl(url))), got);
        assertTrue(player.isPlaying());
        audio.setReset();
        assertFalse(player.isPlaying());
        // The player field is read again, since changeAudioPlay may set a new player there.
        assertTrue(audio.changeAudioPlay(url));
        host.settle(100);
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(audio, "mMediaPlayer")).isPlaying());
    }
}
