/*
 * Plays WeChat's answers into the two callback activities and collects the app events they post.
 * fromWeChat builds the reply intent from a BaseResp plus the message extras, and each test builds
 * the activity with that intent. The events are those this instance receives between listen() and
 * stop(). The sign-in event comes later, so that test polls the main looper, while share and pay
 * events are already posted when setup returns.
 */
package cn.ixrario.com.youle.wxapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.ixrario.com.common.eventbus.Event;
import cn.ixrario.com.common.eventbus.EventUtils;

/**
 * The screens WeChat starts by name when it answers: sign-in and share results (WXEntryActivity), pay
 * results (WXPayEntryActivity), each handed on as an app event.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatCallbacksTest {

    /**
     * Events in the order they were posted; cleared between the two sign-in runs.
     */
    private final List<Event> events = new ArrayList<>();

    @Subscribe
    public void onEvent(Event event) {
        events.add(event);
    }

    @Before
    public void listen() {
        // Registered for each test and dropped afterwards, so events from one test never reach the
        // next test's instance.
        EventUtils.register(this);
    }

    @After
    public void stop() {
        EventUtils.unregister(this);
    }

    /** The intent WeChat sends back to the app with its answer. */
    public static Intent fromWeChat(int command, BaseResp resp) {
        Bundle bundle = new Bundle();
        // The response writes its own fields into the bundle, such as errCode and the pay
        // transaction.
        resp.toBundle(bundle);
        String content = "weixin://sendresp";
        // command selects the kind of answer: the tests use 1 with a sign-in response, 2 with a
        // share response and 5 with a pay response.
        return new Intent().putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", command)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 637928960)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, 637928960, "com.tencent.mm"));
    }

    @Test
    public void weChatsSignInAnswerByItsNameReachesTheFullerEntryWhichFetchesTheOpenId() throws Exception {
        // WeChat starts the screen by this fixed name under the app's package. Its manifest entry
        // is exported and names WXEntryActivity1 as the target activity, so it is an alias.
        String name = RuntimeEnvironment.getApplication().getPackageName() + ".wxapi.WXEntryActivity";
        ActivityInfo entry = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new android.content.ComponentName(RuntimeEnvironment.getApplication(), name), 0);
        assertTrue(entry.exported);
        assertEquals(WXEntryActivity1.class.getName(), entry.targetActivity);

        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_OK;
        auth.code = "081AbCdEf";
        // The intent keeps the alias name as its class, while the target class is the one that is
        // built.
        Activity screen = Robolectric.buildActivity(WXEntryActivity1.class, fromWeChat(1, auth).setClassName(RuntimeEnvironment.getApplication(), name)).setup().get();
        // Up to 200 rounds of idle plus 25 ms, about 5 seconds, for the open id fetch to post its
        // event.
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(1003, events.get(0).getCode());
        String[] ids = (String[]) events.get(0).getData();
        // Event 1003 carries two ids: the first begins with o and the second with u.
        assertTrue(ids[0].startsWith("o") && ids[1].startsWith("u"));
        assertTrue(screen.isFinishing());

        // the same code gives the same ids; a share that went through is the share event
        events.clear();
        // Built this time without the alias name as the intent's class.
        Robolectric.buildActivity(WXEntryActivity1.class, fromWeChat(1, auth)).setup();
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertArrayEquals(ids, (String[]) events.get(0).getData());
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        Robolectric.buildActivity(WXEntryActivity1.class, fromWeChat(2, shared)).setup();
        // Checked at once, because the share event is posted before setup returns; it follows the
        // sign-in event at index 1.
        assertEquals(1012, events.get(1).getCode());
    }

    @Test
    public void aPayAnswerPostsSuccessErrorOrCancel() {
        Activity screen = null;
        // In the SDK, ERR_OK, ERR_COMM and ERR_USER_CANCEL are 0, -1 and -2; each answer gets its
        // own activity.
        for (int code : new int[]{BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_COMM, BaseResp.ErrCode.ERR_USER_CANCEL}) {
            PayResp resp = new PayResp();
            resp.errCode = code;
            // The transaction makes each answer distinct; with ERR_OK it reads pay-0.
            resp.transaction = "pay-" + code;
            screen = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(5, resp)).setup().get();
            assertTrue(screen.isFinishing());
        }
        assertEquals(3, events.size());
        assertEquals(1006, events.get(0).getCode());
        // The success event carries the transaction string as its data.
        assertEquals("pay-0", events.get(0).getData());
        assertEquals(1007, events.get(1).getCode());
        assertEquals(1008, events.get(2).getCode());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(
                new Intent().setClassName(screen, WXPayEntryActivity.class.getName()), 0).activityInfo;
        assertNotNull(info);
        assertTrue(info.exported);
    }
}
