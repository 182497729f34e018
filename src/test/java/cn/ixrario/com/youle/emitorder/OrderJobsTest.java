package cn.ixrario.com.youle.emitorder;

import static cn.ixrario.com.youle.net.StandIn.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.javabaas.javasdk.JBException;
import com.javabaas.javasdk.JBUser;
import com.javabaas.javasdk.callback.JBCloudCallback;
import com.javabaas.javasdk.cloud.JBCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import cn.ixrario.com.tview.rating.StarBar;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.daren.OrderDetailActivity;
import cn.ixrario.com.youle.mine.EvaluationTegActivity;
import cn.ixrario.com.youle.mine.MyEvaluationActivity;
import cn.ixrario.com.youle.net.NetworkHelper;
import cn.ixrario.com.youle.net.StandIn;
import cn.ixrario.com.youle.net.callback.ListCallback;
import cn.ixrario.com.youle.payorder.model.LeOrder;
import cn.ixrario.com.youle.receiveorder.GuideReceiveOrderActivity;
import cn.ixrario.com.youle.repellentorder.RepellentOrderActivity;
import standin.server.Store;

/** Sent and received orders, detail, reject, review, evaluations, and the orders' rules. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Shared across tests, so each setUp gets phone numbers no earlier test of this class used.
     */
    private static final AtomicInteger PHONES = new AtomicInteger();
    private Store store;
    private String buyer;
    private String talent;

    @Before
    public void setUp() throws Exception {
        store = StandIn.server().store();
        int n = PHONES.incrementAndGet();
        // A seven-digit prefix plus n padded to four digits, e.g. n = 3 gives 13915000003 for the
        // talent and 13815000003 for the buyer.
        talent = user("1391500" + String.format("%04d", n), 1);
        buyer = user("1381500" + String.format("%04d", n), 0);
    }

    /** A user row for the phone (a talent with checkStatus 1); its id. */
    private String user(String phone, int checkStatus) {
        JsonObject row = new JsonObject();
        row.addProperty("username", phone);
        row.addProperty("phone", phone);
        // The nickname is 达人 or 客人 followed by the phone from its eighth digit on, e.g.
        // 13915000003 gives 达人0003.
        row.addProperty("nickname", checkStatus == 1 ? "达人" + phone.substring(7) : "客人" + phone.substring(7));
        row.addProperty("gender", 2);
        row.addProperty("birthdate", 820454400000L);
        row.addProperty("checkStatus", checkStatus);
        row.addProperty("talentPoints", 120);
        // Returns the _id the store gave the new row.
        return Store.string(store.create("_User", row), "_id");
    }

    /** An order of the buyer for the talent's programme p11 (type 1, or 2 co-pay), in the given state. */
    private JsonObject order(int type, int status, int payStatus) {
        // The programme order body: programme p11, starting a week from now, with a first payment
        // of 300 and 2 instalments.
        JsonObject body = new JsonObject();
        body.add("program", Store.pointer("Program", "p11"));
        body.addProperty("address", "建国路10号");
        body.addProperty("start", System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
        body.addProperty("firstPayment", 300);
        body.addProperty("instalment", 2);
        JsonObject order = new JsonObject();
        // System.nanoTime makes each order's number distinct, so lists and screens can be searched
        // by number.
        order.addProperty("number", "YLT" + System.nanoTime());
        order.addProperty("type", type);
        order.add("user", Store.pointer("_User", buyer));
        order.add("talentUser", Store.pointer("_User", talent));
        order.add("body", Store.pointer("ProgramOrder", Store.string(store.create("ProgramOrder", body), "_id")));
        order.addProperty("price", 800);
        // paid follows payStatus out of the price of 800: 1 gives 0, 2 gives 400, any other value
        // 800.
        order.addProperty("paid", payStatus == 1 ? 0 : payStatus == 2 ? 400 : 800);
        order.addProperty("status", status);
        order.addProperty("payStatus", payStatus);
        order.addProperty("payType", 1);
        order.addProperty("commentCount", 0);
        return store.create("Order", order);
    }

    private JBUser signIn(String userId) throws InterruptedException {
        // Signs in with the phone stored on the user row, so it works for both generated users.
        return StandIn.signIn(Store.string(store.get("_User", userId), "phone"));
    }

    private static String id(JsonObject row) {
        return Store.string(row, "_id");
    }

    private int status(JsonObject order) {
        return store.get("Order", id(order)).get("status").getAsInt();
    }

    private int payStatus(JsonObject order) {
        return store.get("Order", id(order)).get("payStatus").getAsInt();
    }

    /** Idles the main looper until the view tree shows the text (at most 10 s). */
    private static void waitFor(Activity activity, String text) throws InterruptedException {
        // Each round idles the main looper so posted callbacks run, then sleeps 25 ms for
        // background work; the final assertion prints the texts shown, so a timeout says what was
        // there.
        for (int i = 0; i < 400 && !texts(activity.getWindow().getDecorView()).contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(text + " not in " + texts(activity.getWindow().getDecorView()),
                texts(activity.getWindow().getDecorView()).contains(text));
    }


    /**
     * Depth-first search for a visible TextView whose text equals the given one; a view that is
     * not VISIBLE hides its whole subtree, the first match in child order wins, and no match gives
     * null.
     */
    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The cloud function as the app calls it; null on success, else the refusal's message. */
    private static String cloud(String name, Map<String, Object> params) throws InterruptedException {
        // The callback may run on another thread, so the outcome goes through an AtomicReference
        // that StandIn.await reads once it is set.
        AtomicReference<String> outcome = new AtomicReference<>();
        JBCloud.cloudInBackground(name, params, null, new JBCloudCallback() {
            @Override
            public void done(boolean success, Map<String, Object> result, JBException e) {
                // Success is stored as an empty string and a refusal as its message, or refused
                // when there is no exception; the empty string becomes null below.
                outcome.set(success ? "" : String.valueOf(e == null ? "refused" : e.getMessage()));
            }
        });
        String answer = StandIn.await(outcome);
        return answer.isEmpty() ? null : answer;
    }

    private static Map<String, Object> orderId(JsonObject order) {
        // LinkedHashMap keeps insertion order; callers add star, content or remark to the map
        // returned.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("orderId", id(order));
        return params;
    }

    @Test
    public void sentOrdersListShowsMyOrderWithItsStateAndActions() throws Exception {
        // A type 1 order in status 1 with payStatus 1, which the list shows as (待支付) with a pay
        // button.
        JsonObject unpaid = order(1, 1, 1);
        signIn(buyer);
        Activity list = Robolectric.buildActivity(GuideEmitOrderActivity.class).setup().get();
        waitFor(list, unpaid.get("number").getAsString());
        assertTrue(texts(list.getWindow().getDecorView()).contains("(待支付)"));
        assertTrue(texts(list.getWindow().getDecorView()).contains("立即支付"));

        View row = withText(list.getWindow().getDecorView(), unpaid.get("number").getAsString());
        View parent = row;
        // Climbs from the number's label to the ListView row, since the row takes the click.
        while (!(parent.getParent() instanceof ListView)) {
            parent = (View) parent.getParent();
        }
        parent.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(id(unpaid), opened.getStringExtra("orderNum"));
        // The detail screen gets the order's _id as orderNum and sent as its side.
        assertEquals("sent", opened.getStringExtra("orderType"));

        withText(list.getWindow().getDecorView(), "取消订单").performClick();
        // Cancelling asks for confirmation; the dialog's ok button sends it, after which the row
        // reads (已取消) and the store holds status 4.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(list, "(已取消)");
        assertEquals(4, status(unpaid));
    }

    @Test
    public void eachTabFiltersTheOrders() throws Exception {
        // One order per state; results are compared as sorted number lists, so the server's order
        // does not matter.
        String unpaid = order(1, 1, 1).get("number").getAsString();
        String waiting = order(1, 1, 3).get("number").getAsString();
        String accepted = order(1, 2, 3).get("number").getAsString();
        String finished = order(1, 3, 3).get("number").getAsString();
        String cancelled = order(1, 4, 4).get("number").getAsString();
        String speeding = order(2, 1, 2).get("number").getAsString();
        signIn(buyer);
        // the tabs' statuses as GuideEmitOrderPresenter builds them: all, 1, 2, 3
        assertEquals(list(unpaid, waiting, accepted, finished, cancelled, speeding), sent(0));
        assertEquals(list(unpaid), sent(1));
        assertEquals(list(waiting), sent(2));
        assertEquals(list(finished), sent(3));
        // the received tabs (GuideReceiveOrderPresenter): all, to accept, accepted, to review; paid orders only
        assertEquals(list(waiting, accepted, finished), received(0));
        assertEquals(list(waiting), received(1));
        assertEquals(list(accepted), received(2));
        assertEquals(list(finished), received(3));
    }

    private List<String> received(int tab) throws InterruptedException {
        AtomicReference<List<String>> numbers = new AtomicReference<>();
        // First page of up to 20 orders for the talent on the given tab.
        NetworkHelper.INSTANCE.findAllReceiveOrder(0, 20, talent, tab, sortedNumbers(numbers));
        return StandIn.await(numbers);
    }

    /** A list answer's order numbers, sorted, into numbers. */
    private static ListCallback<LeOrder> sortedNumbers(AtomicReference<List<String>> numbers) {
        return new ListCallback<LeOrder>() {
            @Override
            public void onResponse(boolean success, List<? extends LeOrder> data) {
                List<String> found = new ArrayList<>();
                for (LeOrder order : data) {
                    found.add(order.getNumber());
                }
                // Natural order, so the result equals a list built by list(...) from the same
                // numbers.
                found.sort(null);
                numbers.set(found);
            }
        };
    }

    private static List<String> list(String... numbers) {
        List<String> list = new ArrayList<>();
        for (String number : numbers) {
            list.add(number);
        }
        list.sort(null);
        return list;
    }

    private List<String> sent(int tab) throws InterruptedException {
        AtomicReference<List<String>> numbers = new AtomicReference<>();
        // First page of up to 20 orders the buyer sent, on the given tab.
        NetworkHelper.INSTANCE.findAllOrder(0, 20, buyer, tab, sortedNumbers(numbers), -1, 0);
        return StandIn.await(numbers);
    }

    @Test
    public void receivedOrdersShowOnlyPaidOnesAndAcceptMovesTheOrder() throws Exception {
        // Two orders in status 1 that differ only in payStatus: the talent's list must show the
        // paid one and leave out the unpaid one.
        JsonObject paid = order(1, 1, 3);
        JsonObject unpaid = order(1, 1, 1);
        signIn(talent);
        Activity list = Robolectric.buildActivity(GuideReceiveOrderActivity.class).setup().get();
        waitFor(list, paid.get("number").getAsString());
        assertFalse(texts(list.getWindow().getDecorView()).contains(unpaid.get("number").getAsString()));

        withText(list.getWindow().getDecorView(), "拒绝").performClick();
        // Reject is started for a result and carries the order's _id as order_num.
        Intent reject = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(RepellentOrderActivity.class.getName(), reject.getComponent().getClassName());
        assertEquals(id(paid), reject.getStringExtra("order_num"));

        withText(list.getWindow().getDecorView(), "接单").performClick();
        // Accepting goes to the server, so the store is polled until status 2, at most 400 rounds
        // of 25 ms.
        for (int i = 0; i < 400 && status(paid) != 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(2, status(paid));
    }

    /** The order's detail screen as the order lists open it, once it shows the order; the state shown after the number. */
    private Activity detail(JsonObject order, String side, String state) throws InterruptedException {
        // The screen gets only the order's _id and the side, sent or receive, and loads the rest
        // itself.
        Intent intent = new Intent().putExtra("orderNum", id(order)).putExtra("orderType", side);
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // Number and state label are one text on the screen, e.g. the number followed by (待支付).
        waitFor(detail, order.get("number").getAsString() + state);
        return detail;
    }

    private static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A view counts as shown only if it and every ancestor are VISIBLE; an id not on the
        // screen gives false.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return view != null;
    }

    @Test
    public void detailShowsTheStateAndItsButtonsOnEachSide() throws Exception {
        signIn(buyer);
        // On the buyer's side an unpaid order offers pay and cancel, and a paid one waiting for
        // the talent no pay.
        Activity unpaid = detail(order(1, 1, 1), "sent", "(待支付)");
        assertTrue(shown(unpaid, R.id.pay_btn));
        assertTrue(shown(unpaid, R.id.cancel_btn));

        Activity waiting = detail(order(1, 1, 3), "sent", "(待接单)");
        assertFalse(shown(waiting, R.id.pay_btn));

        // An accepted order offers 确认完成 on speed_btn to the buyer, while the call-police layout
        // stays hidden on this side.
        Activity accepted = detail(order(1, 2, 3), "sent", "(已接单)");
        assertEquals("确认完成", ((TextView) accepted.findViewById(R.id.speed_btn)).getText().toString());
        assertTrue(shown(accepted, R.id.speed_btn));
        assertFalse(shown(accepted, R.id.callpolicelayout));

        Activity finished = detail(order(1, 3, 3), "sent", "(已完成)");
        assertTrue(shown(finished, R.id.comment_btn));
        assertTrue(shown(finished, R.id.buyProgramIv));
        assertFalse(shown(finished, R.id.bottom_layout));

        Activity cancelled = detail(order(1, 4, 4), "sent", "(已取消,退款中...)");
        assertFalse(shown(cancelled, R.id.bottom_layout));

        Activity speeding = detail(order(2, 1, 2), "sent", "(加速中)");
        assertTrue(shown(speeding, R.id.cancel_btn));
        assertFalse(shown(speeding, R.id.pay_btn));

        // On the talent's side pay_btn shows for an order to accept, and call-police only while
        // the order is in service.
        signIn(talent);
        Activity toAccept = detail(order(1, 1, 3), "receive", "(待接单)");
        assertTrue(shown(toAccept, R.id.pay_btn));
        JsonObject serving = order(1, 2, 3);
        Activity inService = detail(serving, "receive", "(已接单)");
        assertTrue(shown(inService, R.id.callpolicelayout));
        assertFalse(shown(inService, R.id.speed_btn));
        inService.findViewById(R.id.callpolicelayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_confirm_btn).performClick();
        JsonObject alarm = new JsonObject();
        alarm.add("order", Store.pointer("Order", id(serving)));
        // The alarm is confirmed through pay_confirm_btn; the store is polled until a Rescue row
        // points at the order.
        for (int i = 0; i < 400 && store.first("Rescue", alarm) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("报警成功", ShadowToast.getTextOfLatestToast());
        // Status 6 with payStatus 4 is what a rejection leaves, as the reject test checks, and
        // shows as (退款中...) with no buttons.
        Activity refused = detail(order(1, 6, 4), "receive", "(退款中...)");
        assertFalse(shown(refused, R.id.bottom_layout));
    }

    @Test
    public void rejectingSendsTheReasonAndRefunds() throws Exception {
        JsonObject paid = order(1, 1, 3);
        signIn(talent);
        Intent intent = new Intent().putExtra("order_num", id(paid));
        Activity reject = Robolectric.buildActivity(RepellentOrderActivity.class, intent).setup().get();
        waitFor(reject, "距离不太合适");
        ((View) withText(reject.getWindow().getDecorView(), "距离不太合适").getParent()).performClick();
        // The click above on the reason's parent row picks it; submitting rejects the order and
        // finishes the screen.
        reject.findViewById(R.id.activity_tip_off_button).performClick();
        for (int i = 0; i < 400 && !reject.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(reject.isFinishing());
        // Rejecting sets status 6 and payStatus 4, stores the reason as remark and returns
        // repellent_type true.
        assertEquals(6, status(paid));
        assertEquals(4, payStatus(paid));
        assertEquals("距离不太合适", store.get("Order", id(paid)).get("remark").getAsString());
        assertTrue(shadowOf(reject).getResultIntent().getBooleanExtra("repellent_type", false));
    }

    @Test
    public void reviewNeedsStarsAndTextThenIsSavedOnce() throws Exception {
        JsonObject finished = order(1, 3, 3);
        signIn(buyer);
        // The review screen gets a LeOrder holding only the order's objectId.
        LeOrder leOrder = new LeOrder();
        leOrder.setObjectId(id(finished));
        Intent intent = new Intent().putExtra("order", leOrder);
        Activity review = Robolectric.buildActivity(EvaluationTegActivity.class, intent).setup().get();

        ((EditText) review.findViewById(R.id.invedittext)).setText("准时到场，唱得很好");
        // Without stars the screen asks for a rating even though text is there.
        review.findViewById(R.id.submit_btn).performClick();
        assertEquals("请评分", ShadowToast.getTextOfLatestToast());
        ((StarBar) review.findViewById(R.id.tale_starBar)).setStarMark(4);
        ((EditText) review.findViewById(R.id.invedittext)).setText("");
        // With stars but no text it asks for the text; neither attempt saves anything.
        review.findViewById(R.id.submit_btn).performClick();
        assertEquals("请填写评分内容", ShadowToast.getTextOfLatestToast());

        ((EditText) review.findViewById(R.id.invedittext)).setText("准时到场，唱得很好");
        // The valid submit saves once, and the screen finishes when the server has answered.
        review.findViewById(R.id.submit_btn).performClick();
        for (int i = 0; i < 400 && !review.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        JsonObject where = new JsonObject();
        where.add("order", Store.pointer("Order", id(finished)));
        JsonObject saved = store.first("OrderComments", where);
        assertEquals(4, saved.get("star").getAsInt());
        assertEquals("准时到场，唱得很好", saved.get("content").getAsString());
        // A saved review raises commentCount to 1, and a second addOrderComments for the same
        // order is refused.
        assertEquals(1, store.get("Order", id(finished)).get("commentCount").getAsInt());
        assertNotNull(cloud("addOrderComments", orderId(finished)));

        // the title bar's back arrow leaves the screen
        Activity again = Robolectric.buildActivity(EvaluationTegActivity.class, intent).setup().get();
        // Idles so the new screen's setup work runs before the back arrow is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        again.findViewById(R.id.go_back).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void evaluationsListTheTalentsReviews() throws Exception {
        JsonObject finished = order(1, 3, 3);
        signIn(buyer);
        Map<String, Object> review = orderId(finished);
        review.put("star", 5);
        review.put("content", "全场都在跟着唱");
        // The picture is the server's url plus files/a1.png, so the review's grid holds one
        // picture.
        review.put("images", StandIn.server().url() + "files/a1.png");
        assertNull(cloud("addOrderComments", review));

        // A plain Activity serves as the context for enterTo; the intent it starts is replayed to
        // build the list.
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        MyEvaluationActivity.enterTo(detail, id(finished), talent);
        Intent started = shadowOf(detail).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(MyEvaluationActivity.class, started).setup().get();
        waitFor(list, "全场都在跟着唱");
        // The list also shows the talent's nickname, read from the store.
        waitFor(list, store.get("_User", talent).get("nickname").getAsString());
        // the comment's picture shows in its grid
        RecyclerView pictures = list.findViewById(R.id.activity_comment_item_tale_gridview);
        assertEquals(View.VISIBLE, pictures.getVisibility());
        assertEquals(1, pictures.getAdapter().getItemCount());
    }

    @Test
    public void stateMovesFollowTheOrdersState() throws Exception {
        JsonObject unpaid = order(1, 1, 1);
        JsonObject paid = order(1, 1, 3);
        JsonObject paid2 = order(1, 1, 3);
        signIn(buyer);
        // As the buyer, accepting and finishing are refused and addRescue finds no order in
        // service; cancelling the unpaid order sets status 4 and leaves payStatus 1, and a second
        // cancel is refused.
        assertNotNull("only the talent accepts", cloud("reciveOrder", orderId(paid)));
        assertNotNull("not accepted yet", cloud("finishOrder", orderId(paid)));
        assertNotNull("no order in service", cloud("addRescue", new LinkedHashMap<>()));
        assertNull(cloud("cancelOrder", orderId(unpaid)));
        assertEquals(4, status(unpaid));
        assertEquals(1, payStatus(unpaid));
        assertNotNull("cancelled twice", cloud("cancelOrder", orderId(unpaid)));

        signIn(talent);
        // As the talent, an unpaid order can't be accepted, a paid one can once (status 2), an
        // accepted one can't be refused, and with it in service addRescue succeeds.
        assertNotNull("an unpaid order can't be accepted", cloud("reciveOrder", orderId(unpaid)));
        assertNull(cloud("reciveOrder", orderId(paid)));
        assertEquals(2, status(paid));
        assertNotNull("accepted twice", cloud("reciveOrder", orderId(paid)));
        Map<String, Object> refusal = orderId(paid);
        refusal.put("remark", "档期临时有变");
        assertNotNull("an accepted order can't be refused", cloud("refusalOrder", refusal));
        assertNull(cloud("addRescue", new LinkedHashMap<>()));

        signIn(buyer);
        // Back as the buyer, finishing moves the accepted order to status 3, after which it can't
        // be cancelled; cancelling a paid order not yet accepted sets status and payStatus both to
        // 4.
        assertNull(cloud("finishOrder", orderId(paid)));
        assertEquals(3, status(paid));
        assertNotNull("a finished order can't be cancelled", cloud("cancelOrder", orderId(paid)));
        assertNull(cloud("cancelOrder", orderId(paid2)));
        assertEquals(4, status(paid2));
        assertEquals(4, payStatus(paid2));
    }
}
