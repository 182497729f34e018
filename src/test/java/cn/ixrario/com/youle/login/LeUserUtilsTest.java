/*
 * Drives one signed-in user through its whole life on the device against the StandIn server and
 * the singleton LeUserUtils.INSTANCE. It first waits for the app's start to cache a device id
 * under "installation", signs in by SMS code and hands the user to updateUser, then waits until
 * the server's user record carries that same id. restart() re-runs the SDK config and the user
 * restore, as a new launch would; the checks then cover the restored fields, the IM login and a
 * save made with the restored user. Logout must clear the binding on the server, and a later
 * restart must find nobody. awaitTrue polls every asynchronous step, idling the main looper
 * between checks.
 */
package cn.ixrario.com.youle.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.javabaas.javasdk.JBConfig;
import com.javabaas.javasdk.JBException;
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
 * The user kept on the device by LeUserUtils: restored with its session at the next start, the device
 * registered and bound to the user; and the logout.
 */
@RunWith(RobolectricTestRunner.class)
public class LeUserUtilsTest {

    /**
     * Signing in with this number lands on the server record "user02", which user() reads and the
     * assertions expect.
     */
    private static final String PHONE = "13800000002";

    /**
     * Runs once before any test, so the server is up before the app's start tries to register the
     * device.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.server();
    }

    @Test
    public void theSignedInUserIsKeptWithItsSessionUntilLogout() throws Exception {
        // the app's start registered the device
        AtomicReference<String> installation = new AtomicReference<>();
        // Device registration finishes asynchronously, so the disk cache "user" is polled until it
        // holds an id.
        awaitTrue(() -> {
            installation.set(CacheDiskUtils.getInstance("user").getString("installation"));
            return installation.get() != null;
        });
        assertFalse(LeUserUtils.INSTANCE.isLogin());

        AtomicReference<Object> signedIn = new AtomicReference<>();
        // No callback is given; the code is read back from the server's record of sent codes
        // instead.
        JBUser.getSmsCodeInBackground(PHONE, null);
        awaitTrue(() -> StandInServer.latestCode(PHONE) != null);
        JBUser.loginWithPhoneInBackground(PHONE, StandInServer.latestCode(PHONE), new JBLoginCallback() {
            @Override
            public void done(boolean success, JBUser user, JBException e) {
                // The reference holds the user on success and the exception otherwise; the cast
                // after the wait expects the user.
                signedIn.set(success ? user : e);
            }
        });
        LeUserUtils.INSTANCE.updateUser((JBUser) StandIn.await(signedIn));
        // The device is bound to the user asynchronously after updateUser, so this waits until the
        // server record's installationId matches the cached id.
        awaitTrue(() -> user().has("installationId") && installation.get().equals(user().get("installationId").getAsString()));

        // the next start: the user comes back from the device, signed in to the IM, and its session still signs
        restart();
        assertTrue(LeUserUtils.INSTANCE.isLogin());
        assertEquals("user02", LeUserUtils.INSTANCE.getUserId());
        assertEquals("阿杰", LeUserUtils.INSTANCE.getCurrentUserNickname());
        assertEquals(Integer.valueOf(1), LeUserUtils.INSTANCE.getUserGender());
        assertEquals("user02", EMClient.getInstance().getCurrentUser());
        assertEquals("北京市", LeUserUtils.INSTANCE.getCurrentCity().name);
        JBUser kept = LeUserUtils.INSTANCE.getCurrentUser();
        kept.put("signature", "随叫随到");
        AtomicReference<Object> saved = new AtomicReference<>();
        kept.updateInBackground(new JBBooleanCallback() {
            @Override
            public void done(boolean success, JBException e) {
                saved.set(success ? Boolean.TRUE : e);
            }
        });
        // A successful save that also reaches the server record shows that the restored user still
        // carries a session the server accepts.
        assertEquals(Boolean.TRUE, StandIn.await(saved));
        assertEquals("随叫随到", user().get("signature").getAsString());

        // logout unbinds the device from the user, and the next start finds no user
        LeUserUtils.INSTANCE.logout();
        assertFalse(LeUserUtils.INSTANCE.isLogin());
        // Unbinding is asynchronous too, so the record is polled until the field is gone.
        awaitTrue(() -> !user().has("installationId"));
        restart();
        assertFalse(LeUserUtils.INSTANCE.isLogin());
        // The SDK's own current user must also be gone, not only LeUserUtils' view of it.
        assertNull(JBUser.getCurrentUser());
    }

    /**
     * Emulates a fresh launch inside the same process: only what LeUserUtils and the SDK stored on
     * disk can bring the user back.
     */
    private static void restart() {
        JBConfig.init(RuntimeEnvironment.getApplication(), SettingUtils.get("server.url"));
        LeUserUtils.INSTANCE.initUser(RuntimeEnvironment.getApplication());
    }

    /**
     * Reads the record straight from the server's store, bypassing the app, so the checks see what
     * the server really holds.
     */
    private static JsonObject user() throws Exception {
        return StandIn.server().store().get("_User", "user02");
    }

    /**
     * Unlike a Supplier, the check may throw, which user() needs.
     */
    private interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Polls at most 400 rounds of 25 ms sleep (about 10 s) plus a main-looper idle, so callbacks
     * posted to the main thread get to run; the condition is checked before each idle, and the
     * test fails with "condition never held" if it never passed.
     */
    private static void awaitTrue(Condition condition) throws Exception {
        AtomicReference<Boolean> held = new AtomicReference<>();
        for (int i = 0; i < 400 && held.get() == null; i++) {
            if (condition.holds()) {
                held.set(true);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("condition never held", Boolean.TRUE, held.get());
    }
}
