package cn.ixrario.com.youle.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.javabaas.javasdk.JBConfig;
import com.javabaas.javasdk.JBException;
import com.javabaas.javasdk.JBFile;
import com.javabaas.javasdk.JBObject;
import com.javabaas.javasdk.JBQuery;
import com.javabaas.javasdk.JBUser;
import com.javabaas.javasdk.callback.JBBooleanCallback;
import com.javabaas.javasdk.callback.JBLoginCallback;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import cn.ixrario.com.common.business.SettingUtils;
import cn.ixrario.com.youle.net.StandIn;
import standin.server.StandInServer;

/**
 * Sign-in with an SMS code through the data client, and the signed-in user kept on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsSignInTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.server();
    }

    @Test
    public void smsCodeSignsInAndTheUserIsKeptBetweenStarts() throws Exception {
        String phone = "13800000001";
        assertNull(done(callback -> JBUser.getSmsCodeInBackground(phone, callback)));
        String code = StandInServer.latestCode(phone);
        assertTrue(code.matches("\\d{6}"));
        assertEquals(400, login(phone, code + "0").getCode());

        assertNull(login(phone, code));
        JBUser user = JBUser.getCurrentUser();
        assertEquals("user01", user.getObjectId());
        assertEquals("小鱼儿", user.getString("nickname"));
        assertFalse(user.getSessionToken().isEmpty());
        assertEquals(400, login(phone, code).getCode()); // a code signs in once

        // the next start reads the user back from the device
        JBConfig.init(RuntimeEnvironment.getApplication(), SettingUtils.get("server.url"));
        JBUser kept = JBUser.getCurrentUser();
        assertEquals("user01", kept.getObjectId());
        assertEquals(user.getSessionToken(), kept.getSessionToken());
        assertEquals(phone, kept.getPhone());
        assertTrue(((JBFile) kept.getJBObject("avatar")).getUrl().endsWith("files/a6.png"));

        // its session still signs its changes; another user's row is not the user's to change
        kept.put("signature", "周末有空");
        assertNull(done(kept::updateInBackground));
        assertEquals("周末有空", user("user01").getString("signature"));
        JBUser other = JBUser.createWithoutData("_User", "user02");
        other.put("nickname", "冒名");
        assertEquals(403, done(other::updateInBackground).getCode());

        JBUser.updateCurrentUser(null);
        JBConfig.init(RuntimeEnvironment.getApplication(), SettingUtils.get("server.url"));
        assertNull(JBUser.getCurrentUser());
    }

    @Test
    public void aPhoneNotSeenBeforeGetsANewUserAndABadNumberNoCode() throws Exception {
        assertEquals(400, done(callback -> JBUser.getSmsCodeInBackground("12345", callback)).getCode());
        String phone = "13812345678";
        assertNull(done(callback -> JBUser.getSmsCodeInBackground(phone, callback)));
        assertNull(login(phone, StandInServer.latestCode(phone)));
        JBUser user = JBUser.getCurrentUser();
        assertNotNull(user.getObjectId());
        assertEquals(phone, user.getPhone());
        assertSame(user, JBUser.getCurrentUser());
        assertEquals(user.getObjectId(), user(user.getObjectId()).getObjectId());
    }

    private interface Request {
        void send(JBBooleanCallback callback);
    }

    /** The error of the request, or null when it succeeded. */
    private static JBException done(Request request) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        request.send(new JBBooleanCallback() {
            @Override
            public void done(boolean success, JBException e) {
                result.set(success ? Boolean.TRUE : e);
            }
        });
        Object value = StandIn.await(result);
        return value instanceof JBException ? (JBException) value : null;
    }

    private static JBException login(String phone, String code) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        JBUser.loginWithPhoneInBackground(phone, code, new JBLoginCallback() {
            @Override
            public void done(boolean success, JBUser user, JBException e) {
                result.set(success ? user : e);
            }
        });
        Object value = StandIn.await(result);
        return value instanceof JBException ? (JBException) value : null;
    }

    private static JBObject user(String id) throws InterruptedException {
        return StandIn.find(JBQuery.getQuery("_User").whereEqualTo("_id", id)).get(0);
    }
}
