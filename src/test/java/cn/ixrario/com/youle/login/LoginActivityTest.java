/*
 * Exercises LoginActivity as a signed-out user meets it, against the StandIn server. Every test
 * starts from open(): it logs out, subscribes to EventBus events, brings up MainActivity through
 * StandIn.passStart and builds LoginActivity from the intent that
 * LoginActivity.Companion.enterInto started. The tests type into the form, read SMS codes back
 * from StandInServer and tap buttons. Then they check LeUserUtils, TAppConfig, EMClient and the
 * server's records, polling with awaitTrue wherever the app works asynchronously. Event codes
 * gather in a shared list. close() unsubscribes and clears the system properties the WeChat tests
 * set, so nothing leaks into the next test.
 */
package cn.ixrario.com.youle.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.javabaas.javasdk.JBUser;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.ixrario.com.common.business.TAppConfig;
import cn.ixrario.com.common.eventbus.Event;
import cn.ixrario.com.common.eventbus.EventUtils;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.lemain.MainActivity;
import cn.ixrario.com.youle.mine.SettingActivity;
import cn.ixrario.com.youle.net.StandIn;
import standin.server.StandInServer;

/**
 * The login screen as a signed-out user reaches it: SMS code sign-in with its checks, WeChat sign-in and
 * phone binding; and the logout from the Settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Code of every Event posted while this test is subscribed; tests look for 1000 after sign-in
     * and 1002 after logout.
     */
    private final List<Integer> events = new ArrayList<>();
    private Activity login;
    private MainActivity main;

    @Subscribe
    public void onEvent(Event event) {
        events.add(event.getCode());
    }

    @Before
    public void open() throws InterruptedException {
        // LeUserUtils.INSTANCE outlives each test, so an earlier test's user is cleared before the
        // screen opens.
        LeUserUtils.INSTANCE.logout();
        EventUtils.register(this);
        // The main screen is kept because the logout test reads its Me tab afterwards.
        main = StandIn.passStart(Robolectric.buildActivity(MainActivity.class).setup().get());
        LoginActivity.Companion.enterInto(main);
        // LoginActivity is built from the very intent the main screen started, so it gets whatever
        // extras enterInto put there.
        login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @After
    public void close() {
        EventUtils.unregister(this);
        // The WeChat tests set these properties; clearing them keeps later tests in the same JVM
        // from signing in through WeChat with stale values.
        System.clearProperty("youle.umeng.weixin.unionid");
        System.clearProperty("youle.umeng.weixin.avatar");
    }

    @Test
    public void aNewPhoneSignsInWithItsCodeAndGetsItsImId() throws Exception {
        String phone = "13812340001";
        String code = requestCode(phone);
        assertFalse(login.findViewById(R.id.requestVerCodeBtn).isEnabled());
        fill(phone, code, true);
        login.findViewById(R.id.loginBtn).performClick();
        // Sign-in completes asynchronously; the screen finishing marks success.
        awaitTrue(() -> login.isFinishing());

        assertTrue(events.contains(1000));
        assertTrue(LeUserUtils.INSTANCE.isLogin());
        assertTrue(TAppConfig.getInstance().isLogin());
        assertEquals(phone, LeUserUtils.INSTANCE.getCurrentUser().getPhone());
        String id = LeUserUtils.INSTANCE.getUserId();
        // The IM login comes after the app sign-in, so this waits for it; the IM id equals the
        // user id, and the server stores it as easemobId.
        awaitTrue(() -> id.equals(EMClient.getInstance().getCurrentUser()));
        assertEquals(id, user(id).get("easemobId").getAsString());
    }

    @Test
    public void theFormsChecksStopInTheirOrderWithTheirMessage() throws Exception {
        // "12345" fails the phone check before any request goes out, so the server records no code
        // for it.
        fill("12345", "", false);
        login.findViewById(R.id.requestVerCodeBtn).performClick();
        assertEquals("手机号输入错误", ShadowToast.getTextOfLatestToast());
        assertNull(StandInServer.latestCode("12345"));

        // The code is checked before the agreement box, so the empty code is reported first even
        // though the box is unticked.
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("短信验证码不能为空", ShadowToast.getTextOfLatestToast());
        String code = requestCode("13800000002");
        fill("13800000002", code, false);
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("请同意用户协议", ShadowToast.getTextOfLatestToast());
        assertFalse(LeUserUtils.INSTANCE.isLogin());

        // Picks a code that surely differs from the real one: "111111" when the real code is
        // "000000", otherwise "000000".
        fill("13800000002", code.equals("000000") ? "111111" : "000000", true);
        login.findViewById(R.id.loginBtn).performClick();
        // After a failed login both LeUserUtils and TAppConfig stay signed out and the screen
        // stays open.
        awaitTrue(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LeUserUtils.INSTANCE.isLogin());
        assertFalse(TAppConfig.getInstance().isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aFirstWeChatSignInImportsTheNicknameAndAvatar() throws Exception {
        // These properties supply the unionid and avatar URL that the WeChat sign-in reports; the
        // avatar points at a file the server already holds.
        System.setProperty("youle.umeng.weixin.unionid", "uAvatar0001");
        System.setProperty("youle.umeng.weixin.avatar", StandIn.server().url() + "files/a3.png");
        login.findViewById(R.id.loginWithWechat).performClick();
        // The avatar is imported after the record is created, so the record is polled until it has
        // one.
        awaitTrue(() -> weChatUser("uAvatar0001") != null && weChatUser("uAvatar0001").has("avatar"));

        JsonObject user = weChatUser("uAvatar0001");
        assertEquals("微信用户", user.get("nickname").getAsString());
        JsonObject avatar = StandIn.server().store().get("_File", user.getAsJsonObject("avatar").get("_id").getAsString());
        // the server keeps its own copy of WeChat's picture
        String copy = avatar.get("url").getAsString().substring("files/".length());
        assertFalse(copy.equals("a3.png"));
        // Same bytes under a different name prove that the server copied the picture.
        assertArrayEquals(StandIn.server().store().file("a3.png"), StandIn.server().store().file(copy));
        // The user already counts as signed in before any phone is bound.
        assertTrue(LeUserUtils.INSTANCE.isLogin());

        // the screen turns to binding a phone, whose bind completes the sign-in: the next start has the profile
        assertEquals("绑定手机号", ((Button) login.findViewById(R.id.loginBtn)).getText().toString());
        assertFalse(login.isFinishing());
        fill("13812340003", requestCode("13812340003"), true);
        login.findViewById(R.id.loginBtn).performClick();
        awaitTrue(() -> login.isFinishing());
        // Re-running initUser reads the stored user back, as the next start would.
        LeUserUtils.INSTANCE.initUser(login);
        assertEquals("微信用户", LeUserUtils.INSTANCE.getCurrentUserNickname());
        assertTrue(LeUserUtils.INSTANCE.getUserAvatarUrl().endsWith(copy));
    }

    @Test
    public void aWeChatUserWithoutAPhoneBindsOneOnTheSameScreen() throws Exception {
        System.setProperty("youle.umeng.weixin.unionid", "uBind0001");
        login.findViewById(R.id.loginWithWechat).performClick();
        Button button = login.findViewById(R.id.loginBtn);
        awaitTrue(() -> "绑定手机号".equals(button.getText().toString()));
        // The third-party sign-in options are hidden while the screen binds a phone.
        assertEquals(View.GONE, login.findViewById(R.id.thirdLayout).getVisibility());

        String phone = "13812340002";
        String code = requestCode(phone);
        // a wrong code fails the bind, and the button can be tapped again
        fill(phone, code.equals("000000") ? "111111" : "000000", true);
        button.performClick();
        awaitTrue(() -> "绑定失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed bind the button is clickable again, so the retry below reaches the app.
        assertTrue(button.isClickable());
        fill(phone, code, true);
        button.performClick();
        awaitTrue(() -> login.isFinishing());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, weChatUser("uBind0001").get("phone").getAsString());
        assertEquals(phone, LeUserUtils.INSTANCE.getCurrentUser().getPhone());
    }

    @Test
    public void logoutFromSettingsSignsOutEverywhere() throws Exception {
        LeUserUtils.INSTANCE.updateUser(StandIn.signIn("13800000002"));
        LeUserUtils.INSTANCE.initUser(login);
        // The device binding is asynchronous, so its field on the server record is polled.
        awaitTrue(() -> user("user02").has("installationId"));
        assertTrue(TAppConfig.getInstance().isLogin());
        assertEquals("user02", EMClient.getInstance().getCurrentUser());
        main.findViewById(R.id.main_tab_mine).performClick();
        // Idling lets the tab switch finish before the Me tab's views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.loginBtn).getVisibility());

        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.loginoutbtn).performClick();
        // Logout goes through a confirmation dialog; its OK button does the actual sign-out.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        assertTrue(settings.isFinishing());
        assertTrue(events.contains(1002));
        assertFalse(LeUserUtils.INSTANCE.isLogin());
        assertFalse(TAppConfig.getInstance().isLogin());
        assertNull(JBUser.getCurrentUser());
        assertNull(EMClient.getInstance().getCurrentUser());
        // the Me tab offers 登录 / 注册 again
        assertEquals(View.VISIBLE, main.findViewById(R.id.loginBtn).getVisibility());
        // The user cached on disk is removed, so a later start has nothing to restore.
        assertNull(CacheDiskUtils.getInstance("user").getJSONObject("cache_user"));
        awaitTrue(() -> !user("user02").has("installationId"));
    }

    /**
     * The previous code is turned into text ("null" when none exists), so a second request for the
     * same phone is detected by the code changing; the wait also requires the button label to
     * begin with "重发".
     */
    private String requestCode(String phone) throws Exception {
        String before = String.valueOf(StandInServer.latestCode(phone));
        ((TextView) login.findViewById(R.id.inputPhoneEt)).setText(phone);
        login.findViewById(R.id.requestVerCodeBtn).performClick();
        Button button = login.findViewById(R.id.requestVerCodeBtn);
        awaitTrue(() -> !before.equals(String.valueOf(StandInServer.latestCode(phone))) && button.getText().toString().startsWith("重发"));
        return StandInServer.latestCode(phone);
    }

    /**
     * Sets the fields and the box directly, with no typing or clicks, so only the button tap that
     * follows triggers checks.
     */
    private void fill(String phone, String code, boolean agreed) {
        ((TextView) login.findViewById(R.id.inputPhoneEt)).setText(phone);
        ((TextView) login.findViewById(R.id.verCodeEt)).setText(code);
        ((CheckBox) login.findViewById(R.id.agreementCb)).setChecked(agreed);
    }

    private static JsonObject user(String id) throws Exception {
        return StandIn.server().store().get("_User", id);
    }

    /**
     * Finds the first _User whose authData.weixin.uid equals the unionid, or null when there is
     * none, which the wait above relies on.
     */
    private static JsonObject weChatUser(String unionid) throws Exception {
        JsonObject where = new JsonObject();
        where.addProperty("authData.weixin.uid", unionid);
        return StandIn.server().store().first("_User", where);
    }

    /**
     * Up to 400 rounds of a main-looper idle and a 25 ms sleep (about 10 s); the condition is
     * evaluated once more at the end, so that final state decides the assertion.
     */
    private static void awaitTrue(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("condition never held", condition.call());
    }
}
