/*
 * Drives the app's side drawer through Host and checks four things: the text-size choice and its
 * persistence, the day/night switch repainting the open activity, the legal links opening served
 * pages, and feedback submission with a login detour. Each test starts from drawer(), which
 * launches a fresh Host from the launcher entry, passes the first-run prompts and opens the menu.
 * The helpers read view state by resource entry name through Host.find, and tint reads a vector
 * drawable's private tint by reflection. The feedback test checks ExamServer's stored feedback, so
 * it needs the server that Host.launch starts.
 */
package com.zentatra.examedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentatra.examedu.ui.FeedbackActivity;
import com.zentatra.examedu.ui.LoginActivity;
import com.zentatra.examedu.ui.MainActivity;
import com.zentatra.examedu.ui.WebActivity;
import com.zentatra.server.ExamServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * Builds a new Host each call, so a second call in one test relaunches the app while stored
     * settings stay in place.
     */
    private Host drawer() {
        Host host = new Host();
        host.launch();
        // The consent and update prompts are tapped only when present, because a relaunch in the
        // same test no longer shows the consent dialog; the 1500 ms settle gives the update prompt
        // time to appear.
        if (host.find("同意") != null) host.tap("同意");
        host.settle(1500);
        if (host.find("以后再说") != null) host.tap("以后再说");
        // tap settles for 1200 ms, during which Host.frame advances the drawer's scroll animation
        // so its controls are on screen.
        host.tap("iv_draw_menu");
        return host;
    }

    /**
     * Reads the size in pixels; tests compare ratios against the size read first, so the absolute
     * value does not matter.
     */
    private static float size(Host host) {
        return ((TextView) host.find("tv_text_size")).getTextSize();
    }

    /**
     * Both the background and the marker view must be selected, so a highlight that updates only
     * one of them fails.
     */
    private static boolean marked(Host host, String size) {
        return host.find("iv_size_" + size + "_bg").isSelected() && host.find("iv_size_" + size + "_show").isSelected();
    }

    private static int color(Host host, String id) {
        return ((TextView) host.find(id)).getCurrentTextColor();
    }

    /**
     * Reaches the tint through the private mVectorState and mTint fields; getDeclaredField throws
     * NoSuchFieldException if the icon's drawable is not of a class that declares them.
     */
    private static int tint(Host host, String id) throws Exception {
        Object d = ((ImageView) host.find(id)).getDrawable();
        Field f = d.getClass().getDeclaredField("mVectorState");
        f.setAccessible(true);
        Object state = f.get(d);
        Field t = state.getClass().getDeclaredField("mTint");
        t.setAccessible(true);
        // Only the tint list's default color is compared, not its per-state colors.
        return ((ColorStateList) t.get(state)).getDefaultColor();
    }

    // Text size chosen in the drawer's dialog resizes FontTextViews and is kept after a restart
    @Test
    public void textSizeDialogResizesTextAndIsKept() {
        Host host = drawer();
        // base is the normal size; with a base of 20 px, large must give 24 px and huge 28 px,
        // within 0.01 px.
        float base = size(host);
        host.tap("v_text_size_click_area");
        assertTrue(marked(host, "normal"));
        host.tap("v_large_click_area");
        assertTrue(marked(host, "large") && !host.find("iv_size_normal_bg").isSelected());
        assertEquals(base * 1.2f, size(host), 0.01f);
        // A relaunch within the same test, so the 1.2× size has to come from stored state, and the
        // reopened dialog must mark large.
        host = drawer();
        assertEquals(base * 1.2f, size(host), 0.01f);
        host.tap("v_text_size_click_area");
        assertTrue(marked(host, "large"));
        host.tap("v_huge_click_area");
        assertEquals(base * 1.4f, size(host), 0.01f);
        // The size dialog stays open between choices, so huge and then normal are tapped without
        // reopening it.
        host.tap("v_normal_click_area");
        assertEquals(base, size(host), 0.01f);
        // A text detached and attached again, as list rows are, still follows the size.
        TextView text = (TextView) host.find("tv_text_size");
        ViewGroup parent = (ViewGroup) text.getParent();
        int at = parent.indexOfChild(text);
        parent.removeView(text);
        // Reinserting at the same index keeps the layout unchanged; only the detach and attach
        // cycle is under test.
        parent.addView(text, at);
        host.tap("v_huge_click_area");
        assertEquals(base * 1.4f, text.getTextSize(), 0.01f);
    }

    // Day/night switch repaints the DN widgets, tints the icons and names the next mode
    @Test
    public void dayNightSwitchRepaintsInPlace() throws Exception {
        Host host = drawer();
        // The activity is kept so the check after the switch can prove the screen was repainted in
        // place rather than recreated.
        Activity main = host.top();
        int dayText = color(host, "tv_app_name");
        host.tap("v_theme_mode_click_area");
        assertEquals(main, host.top());
        // After switching to night the label reads "日间", naming the mode the next tap will switch
        // to.
        assertEquals("日间", ((TextView) host.find("tv_theme_mode")).getText().toString());
        int night = main.getColor(R.color.screen_text);
        // Guards the later equality checks: if the day and night colors were the same, they would
        // pass without any repaint.
        assertNotEquals(dayText, night);
        assertEquals(night, color(host, "tv_app_name"));
        assertEquals(night, color(host, "tv_feed_back"));
        // The drawer root's background must be a ColorDrawable; any other drawable makes the cast
        // throw.
        assertEquals(main.getColor(R.color.screen_page_bg), ((ColorDrawable) host.find("root_drawer").getBackground()).getColor());
        assertEquals(main.getColor(R.color.color_white), tint(host, "iv_text_size"));
        host.tap("v_theme_mode_click_area");
        assertEquals("夜间", ((TextView) host.find("tv_theme_mode")).getText().toString());
        assertEquals(dayText, color(host, "tv_app_name"));
        assertEquals(main.getColor(R.color.color_242b3a), tint(host, "iv_feed_back"));
    }

    // Privacy and agreement open WebActivity with their title and the served page
    @Test
    public void legalLinksOpenServedPages() throws Exception {
        Host host = drawer();
        // Each row holds the control id, the expected page title, and the expected URL read from
        // the app's string resources.
        String[][] links = {{"tv_privacy", "隐私政策", host.app().getString(R.string.privacy_url)},
                {"tv_agreement", "用户协议", host.app().getString(R.string.agreement_url)}};
        for (String[] link : links) {
            host.tap(link[0]);
            assertTrue(host.top() instanceof WebActivity);
            assertEquals(link[1], ((TextView) host.find("tv_title")).getText().toString());
            assertEquals(link[2], shadowOf((WebView) host.find("wv_web")).getLastLoadedUrl());
            try (InputStream in = new URL(link[2]).openStream()) {
                assertTrue(in.read() != -1);
            }
            // back() finishes WebActivity, and settle then pops it and restarts the MainActivity
            // below.
            host.back();
            assertTrue(host.top() instanceof MainActivity);
        }
    }

    // Feedback asks for login, shows the failure code's message, then is stored and closes
    @Test
    public void feedbackIsStoredAfterLogin() {
        Host host = drawer();
        // nanoTime makes the text unique, so the contains check cannot match feedback stored by
        // another test.
        String text = "反馈 " + System.nanoTime();
        host.tap("v_feed_back_click_area");
        host.type("et_feed_content", text);
        // The first submit is made without a session, so it must fail with the re-login toast and
        // open LoginActivity.
        host.tap("btn_submit");
        assertEquals("需要重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof LoginActivity);
        host.type("et_phone_number", "13800000000");
        host.type("et_password", "123456");
        host.tap("btn_login");
        assertTrue(host.top() instanceof FeedbackActivity);
        // Empty content after login is rejected with the parameter-error toast.
        host.type("et_feed_content", "");
        host.tap("btn_submit");
        assertEquals("请求参数错误", ShadowToast.getTextOfLatestToast());
        host.type("et_feed_content", text);
        host.tap("btn_submit");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ExamServer.feedback().contains(text));
        // The 1000 ms settle lets the feedback screen finish after the success toast, and Host
        // pops it so MainActivity is on top.
        host.settle(1000);
        assertTrue(host.top() instanceof MainActivity);
    }
}
