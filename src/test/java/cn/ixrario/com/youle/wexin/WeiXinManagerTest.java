/*
 * Drives WeiXinManager through a whole pay request under Robolectric and checks that nothing comes
 * back. A subscriber collects the codes of any app events, and both sendPay overloads are called
 * with one model built from a pay map. The main looper then runs for a short while, and afterwards
 * the stored order is read.
 */
package cn.ixrario.com.youle.wexin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.ixrario.com.common.eventbus.Event;
import cn.ixrario.com.common.eventbus.EventUtils;
import cn.ixrario.com.youle.net.StandIn;
import cn.ixrario.com.youle.payorder.model.GuidePayModel;

/**
 * WeChat Pay is not rebuilt: a pay request goes to the WeChat SDK and no pay result comes back, so an
 * order stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiXinManagerTest {

    /**
     * Codes of every Event posted while this instance is registered; the test expects it to stay
     * empty.
     */
    private final List<Integer> events = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before the test; at the end the test reads order o1 from the store of the same
        // StandIn.server() call.
        StandIn.server();
    }

    @Subscribe
    public void onEvent(Event event) {
        // The event bus calls this for each posted Event; only the code is kept, and it is enough
        // to show in the failure message what arrived.
        events.add(event.getCode());
    }

    @Test
    public void aPayRequestLeavesTheOrderUnpaid() throws Exception {
        // Fields of a pay answer under the keys that convertModel is given, nested under "result"
        // in data; the values are fixed samples.
        Map<String, Object> result = new HashMap<>();
        result.put("appId", WeiXinManager.APP_ID);
        result.put("partnerId", "1900000109");
        result.put("prepayId", "wx_prepay_o1");
        result.put("packageValue", "Sign=WXPay");
        result.put("nonceStr", "5K8264ILTKCH16CQ");
        result.put("timeStamp", "1412000000");
        result.put("sign", "C380BEC2BFD727A4B6845133519F3AD6");
        Map<String, Object> data = new HashMap<>();
        data.put("result", result);
        GuidePayModel model = GuidePayModel.Companion.convertModel(data);

        // The subscriber and the app are both registered before either send, and the finally block
        // undoes both even when a send throws.
        EventUtils.register(this);
        WeiXinManager manager = new WeiXinManager();
        manager.registerApp(RuntimeEnvironment.getApplication());
        try {
            manager.sendPay(model);
            // The second overload gets the six fields read back from the model, so both paths run
            // with identical values.
            manager.sendPay(model.getPartnerId(), model.getPrepayid(), model.getPackageValue(), model.getNonceStr(),
                    model.getTimeStamp(), model.getSign());
            // Twenty rounds of draining the main looper and sleeping 25 ms give about half a
            // second for a late pay event to be posted and delivered.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
        } finally {
            manager.unRegisterApp();
            EventUtils.unregister(this);
        }
        assertTrue("no pay result: " + events, events.isEmpty());
        // Order o1 must still have payStatus 1 after both requests.
        assertEquals(1, StandIn.server().store().get("Order", "o1").get("payStatus").getAsInt());
    }
}
