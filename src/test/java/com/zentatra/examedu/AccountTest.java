/*
 * Robolectric tests that drive the account screens through Host and check the results against the
 * stored user and the feedback held by ExamServer in this process. home launches the app, accepts
 * the privacy dialog and dismisses the update prompt by tapping their texts. toastOf resets the
 * toast shadow so it reports only the toast raised by its own tap. Every test starts with home, so
 * the tests do not depend on run order.
 */
package com.zentatra.examedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.base.networkmodule.utils.Init;
import com.zentatra.examedu.base.JFTBaseApplication;
import com.zentatra.examedu.ui.FeedbackActivity;
import com.zentatra.examedu.ui.LoginActivity;
import com.zentatra.examedu.ui.MainActivity;
import com.zentatra.examedu.ui.RegisterActivity;
import com.zentatra.examedu.utils.JFTUtils;
import com.zentatra.examedu.utils.UserHelper;
import com.zentatra.server.ExamServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own Host.
     */
    private final Host host = new Host();

    private void home() {
        host.launch();
        host.tap("同意");
        host.tap("以后再说");
    }

    private String toastOf(String target) {
        ShadowToast.reset();
        host.tap(target);
        // Returns null when no toast appeared, so a check can tell silence apart from a message.
        return ShadowToast.shownToastCount() == 0 ? null : ShadowToast.getTextOfLatestToast();
    }

    private void toLogin() {
        // Opens login from whichever activity is on top, then calls settle before the next step.
        JFTUtils.skipToLogin(host.top());
        host.settle();
    }

    private void login(String phone, String password) {
        host.type("et_phone_number", phone);
        host.type("et_password", password);
        host.tap("btn_login");
    }

    // Login stores the user; after a restart the stored id, phone, name and token are back and the token opens a login-only call
    @Test
    public void loginIsKeptAcrossRestart() {
        home();
        toLogin();
        login("13800000000", "123456");
        assertEquals(MainActivity.class, host.top().getClass());
        String token = UserHelper.getInstance().getUserToken();
        // A device token set before the restart has to come back through Init.pushId.
        UserHelper.getInstance().setDeviceToken("push-1");
        // Clearing Init.token means the token the restarted helper reports must have been restored
        // by the helper itself.
        Init.token = null;
        // A new UserHelper followed by run() rebuilds the user state the way a new process would.
        UserHelper restarted = new UserHelper(true);
        restarted.run();
        assertEquals(token, restarted.getUserToken());
        assertEquals("push-1", Init.pushId);
        assertEquals("1", restarted.getUserId());
        assertEquals("13800000000", restarted.getPhone());
        assertEquals("示例用户", restarted.getUserName());
        assertFalse(restarted.getUserToken().isEmpty());
        // Submitting feedback here goes through the drawer menu, as a user would.
        host.tap("iv_draw_menu");
        host.tap("v_feed_back_click_area");
        host.type("et_feed_content", "重启后的反馈");
        assertEquals("提交成功", toastOf("btn_submit"));
        assertTrue(ExamServer.feedback().contains("重启后的反馈"));
    }

    // Register creates the user on the server, closes register and login, and signs the new user in
    @Test
    public void registerSignsIn() {
        home();
        // The phone is 139 followed by the last eight digits of nanoTime, padded with zeros. For
        // example, a value ending in 00042317 gives 13900042317, so reruns rarely pick a number
        // that is already registered.
        String phone = String.format("139%08d", System.nanoTime() % 100000000L);
        host.tap("iv_draw_menu");
        host.tap("v_feed_back_click_area");
        host.type("et_feed_content", "注册后的反馈");
        // Submitting without a login opens LoginActivity, which the next assertion checks.
        host.tap("btn_submit");
        assertEquals(LoginActivity.class, host.top().getClass());
        host.tap("tv_register_tips");
        assertEquals(RegisterActivity.class, host.top().getClass());
        host.type("et_phone_number", phone);
        host.type("et_password", "pw2024");
        host.tap("btn_register");
        // FeedbackActivity being on top shows that the feedback entered earlier can be sent now
        // that the user is signed in.
        assertEquals(FeedbackActivity.class, host.top().getClass());
        assertEquals("提交成功", toastOf("btn_submit"));
        assertTrue(ExamServer.feedback().contains("注册后的反馈"));
        assertEquals(phone, JFTBaseApplication.instance.getUserHelper().getPhone());
    }

    // Login and register rules: field checks before any request, and the server's failures show NetConstant's message
    @Test
    public void fieldChecksAndFailures() {
        home();
        toLogin();
        // An empty phone field fails the first check before any request is made.
        assertEquals("手机号错误", toastOf("btn_login"));
        // A number that does not start with 1 is also refused locally.
        host.type("et_phone_number", "23800000000");
        host.type("et_password", "123456");
        assertEquals("手机号错误", toastOf("btn_login"));
        host.type("et_phone_number", "13800000000");
        host.type("et_password", "");
        assertEquals("密码不能为空", toastOf("btn_login"));
        host.type("et_password", "654321");
        // A correctly formed number with the wrong password reaches the server, and the failure
        // text shown comes from NetConstant.
        assertEquals("手机号或密码错误", toastOf("btn_login"));
        assertEquals(LoginActivity.class, host.top().getClass());
        host.tap("tv_register_tips");
        host.type("et_phone_number", "13800000000");
        host.type("et_password", "123456");
        // Registering a number that already exists shows the server's duplicate message and keeps
        // the register screen open.
        assertEquals("该手机号已注册", toastOf("btn_register"));
        assertEquals(RegisterActivity.class, host.top().getClass());
    }
}
