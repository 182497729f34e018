/*
 * Checks two push paths under Robolectric: that the app's manifest routes JPush's message and
 * notification broadcasts to LePushReceiver, and that registering the same GeTui client id twice
 * leaves one GeTuiClient row whose updatedAt moves forward. Registration reaches the StandIn
 * server's store asynchronously, so the second test waits through awaitTrue, which keeps draining
 * the main looper and sleeping until its condition holds.
 */
package cn.ixrario.com.youle.getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import cn.ixrario.com.youle.jpush.LePushReceiver;
import cn.ixrario.com.youle.net.StandIn;

/**
 * Push: JPush's broadcasts reach the app's receiver; a GeTui client id is registered with the server once.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void jPushsMessageAndNotificationReachTheReceiver() {
        // Each action is checked on its own and passed as the assertion message, so a failure
        // names the broadcast that was not routed.
        for (String action : new String[]{"cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.intent.NOTIFICATION_RECEIVED"}) {
            // The category and the package are both the app's package name, so only receivers of
            // this app whose intent filter declares that category can match.
            Intent intent = new Intent(action).addCategory(RuntimeEnvironment.getApplication().getPackageName())
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(intent, 0);
            // Only the first resolved receiver is checked; an empty result fails here with an
            // IndexOutOfBoundsException rather than with the message.
            assertEquals(action, LePushReceiver.class.getName(), receivers.get(0).activityInfo.name);
        }
    }

    @Test
    public void aGeTuiClientIdIsRegisteredOnce() throws Exception {
        JsonObject where = new JsonObject();
        where.addProperty("clientId", "cid-0001");
        GeTuiManager.registerClientId("cid-0001");
        awaitTrue(() -> StandIn.server().store().first("GeTuiClient", where) != null);
        // The first registration's timestamp is kept to compare against after registering again.
        long registered = StandIn.server().store().first("GeTuiClient", where).get("updatedAt").getAsLong();
        // The short sleep gives the second registration a later clock reading, so the strict
        // comparison below can succeed.
        Thread.sleep(5);
        GeTuiManager.registerClientId("cid-0001");
        awaitTrue(() -> StandIn.server().store().first("GeTuiClient", where).get("updatedAt").getAsLong() > registered);
        // Registering again updated the existing row instead of adding a second one.
        assertEquals(1, StandIn.server().store().find("GeTuiClient", where).size());
    }

    private static void awaitTrue(Callable<Boolean> condition) throws Exception {
        // Up to 400 rounds of about 25 ms each; every round runs pending main-looper tasks so
        // callbacks posted there can land.
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Checked once more after the loop so that a timeout fails with a message instead of
        // returning quietly.
        assertTrue("condition never held", condition.call());
    }
}
