package cn.ixrario.com.youle.payorder;

import static cn.ixrario.com.youle.detail.TalentPageTest.text;
import static cn.ixrario.com.youle.net.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.ixrario.com.common.business.bean.response.home.LeProgram;
import cn.ixrario.com.common.business.bean.response.home.LeUser;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.daren.BuyProgramActivity;
import cn.ixrario.com.youle.giftcertificate.GiftCertificateActivity;
import cn.ixrario.com.youle.login.LeUserUtils;
import cn.ixrario.com.youle.mycardvers.JIeMuCardVreActivity;
import cn.ixrario.com.youle.net.StandIn;
import cn.ixrario.com.youle.normalgiflist.NormalGifListActivity;
import cn.ixrario.com.youle.payorder.model.LeCoupon;
import cn.ixrario.com.youle.payresult.GuidePayResultActivity;
import cn.ixrario.com.youle.placeorder.DistrictHelperKtKt;
import cn.ixrario.com.youle.placeorder.GuideOrderActivity;
import cn.ixrario.com.youle.placeorder.PlaceOrderActivity;
import cn.ixrario.com.youle.placeorder.SelectCouponActivity;
import cn.ixrario.com.youle.shoppingcat.ShoppingCatActivity;
import cn.ixrario.com.youle.wxapi.WXPayEntryActivity;
import cn.ixrario.com.youle.wxapi.WeChatCallbacksTest;
import standin.server.Store;

/**
 * Buying and paying against the stand-in server; WeChat's pay answer comes from the test alone.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyAndPayTest {

    @Before
    public void signIn() throws Exception {
        // Logging out first clears any session an earlier test left, so each test signs in from
        // the same state.
        LeUserUtils.INSTANCE.logout();
        StandIn.signIn("13800000001");
    }

    @After
    public void signOut() {
        // Signing out keeps this test's session from carrying into the next test.
        LeUserUtils.INSTANCE.logout();
    }

    static Store store() throws Exception {
        return StandIn.server().store();
    }

    /** The pending (status 0) WeChat payments of the order. */
    static List<JsonObject> pending(String orderId) throws Exception {
        // The query matches Transactions rows that point at this order with payMethod 1 and status
        // 0; a pay tap counts as done once such a row appears, and the tests check its amount
        // field.
        JsonObject where = new JsonObject();
        where.add("order", Store.pointer("Order", orderId));
        where.addProperty("payMethod", 1);
        where.addProperty("status", 0);
        return store().find("Transactions", where);
    }

    /**
     * Walks root and all its descendants depth first, root before its children and children in
     * index order, collecting every view with the id; findViewById stops at the first match, so
     * this is how repeated row widgets are reached, and nothing matching gives an empty list.
     */
    public static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /** WeChat reports the payment done, as only a test may. */
    static void weChatPaid() {
        PayResp resp = new PayResp();
        // ERR_OK is the success code, so the entry activity treats the payment as completed.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // fromWeChat builds the launch intent around the response, and setup() runs create, start
        // and resume within this call; effects that go through the server are still awaited with
        // until by the callers.
        Robolectric.buildActivity(WXPayEntryActivity.class, WeChatCallbacksTest.fromWeChat(5, resp)).setup();
    }

    static Activity payScreen(String orderId) {
        // The order is passed by its store id under "did"; the screen fetches the order
        // afterwards, so callers wait for its number to appear before tapping pay.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuidePayOrderActivity.class).putExtra("did", orderId);
        return Robolectric.buildActivity(GuidePayOrderActivity.class, intent).setup().get();
    }

    @Test
    public void payingAnOrderAsksWeChatAndOnlyItsAnswerOpensTheResult() throws Exception {
        Activity pay = payScreen("o1");
        // o1 is a seeded order numbered YL202405010017; seeing that number shows the screen has
        // loaded it.
        until(() -> text(pay, R.id.activity_pay_prder_ordernum).contains("YL202405010017"));
        pay.findViewById(R.id.activity_pay_prder_now).performClick();
        // The until lambda cannot throw checked exceptions, so store errors are rethrown as
        // AssertionError and fail the test instead of being lost.
        until(() -> {
            try {
                return pending("o1").size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Before WeChat answers, the payment row holds 800, the order stays at payStatus 1 and the
        // pay screen stays open, so only the answer moves the flow on.
        assertEquals(800, pending("o1").get(0).get("amount").getAsInt());
        assertEquals(1, store().get("Order", "o1").get("payStatus").getAsInt());
        assertFalse(pay.isFinishing());

        weChatPaid();
        until(pay::isFinishing);
        // Intents started earlier in the flow sit ahead in the application's queue, so the loop
        // discards them until it reaches the result screen's intent; if there is none, result ends
        // null and the assertion below fails with a NullPointerException.
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (result != null && !GuidePayResultActivity.class.getName().equals(result.getComponent().getClassName())) {
            result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The result screen is handed the store id o1, not the display number.
        assertEquals("o1", result.getStringExtra("order_num"));
    }

    @Test
    public void aCoPayOrderPaysTheFirstPartThenAfterFifteenMinutesTheRest() throws Exception {
        // The programme order body is saved first so that the Order can point at its generated
        // _id; it asks for a first part of 300, with instalments of 100.
        JsonObject body = new JsonObject();
        body.add("program", Store.pointer("Program", "p15"));
        body.addProperty("firstPayment", 300);
        body.addProperty("instalment", 100);
        body = store().create("ProgramOrder", body);
        JsonObject order = new JsonObject();
        order.addProperty("number", "YL20990101TEST");
        order.addProperty("type", 2);
        order.add("user", Store.pointer("_User", "user01"));
        order.add("talentUser", Store.pointer("_User", "user15"));
        order.add("body", Store.pointer("ProgramOrder", body.get("_id").getAsString()));
        // The order starts with a price of 900, nothing paid, type 2 and payStatus 1.
        order.addProperty("price", 900);
        order.addProperty("paid", 0);
        order.addProperty("status", 1);
        order.addProperty("payStatus", 1);
        order.addProperty("payType", 1);
        String id = store().create("Order", order).get("_id").getAsString();

        Activity fresh = payScreen(id);
        until(() -> text(fresh, R.id.activity_pay_prder_ordernum).contains("YL20990101TEST"));
        fresh.findViewById(R.id.activity_pay_prder_now).performClick();
        until(() -> {
            try {
                return pending(id).size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // A fresh co-pay order asks only for the first part: the pending amount is 300, the
        // firstPayment value.
        assertEquals(300, pending(id).get(0).get("amount").getAsInt());

        // friends paid 200 of the rest; twenty minutes on, the buyer pays what is left
        JsonObject later = new JsonObject();
        // 500 paid is the first part of 300 plus the 200 friends paid, and payStatus 2 marks the
        // order as partly paid.
        later.addProperty("paid", 500);
        later.addProperty("payStatus", 2);
        store().update("Order", id, later);
        // Moving createdAt back 20 minutes puts the order past the fifteen-minute mark named in
        // the test.
        store().get("Order", id).addProperty("createdAt", System.currentTimeMillis() - 20 * 60000L);
        Activity old = payScreen(id);
        until(() -> text(old, R.id.activity_pay_prder_ordernum).contains("YL20990101TEST"));
        // Although it is partly paid, the old co-pay order keeps the pay screen open instead of
        // going straight to the result as o7 does below.
        assertFalse(old.isFinishing());
        old.findViewById(R.id.activity_pay_prder_now).performClick();
        until(() -> {
            try {
                return pending(id).size() == 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The second pending row is the rest, 900 price less 500 paid = 400, and the order stays
        // at payStatus 2 until WeChat answers.
        assertEquals(400, pending(id).get(1).get("amount").getAsInt());
        assertEquals(2, store().get("Order", id).get("payStatus").getAsInt());
    }

    @Test
    public void anOrderCoveredByAVoucherOrPartlyPaidGoesStraightToTheResult() throws Exception {
        // o7 is a seeded order covered by a voucher or partly paid; the pay screen finishes on its
        // own, opens the result for o7 and creates no pending payment.
        Activity partly = payScreen("o7");
        until(partly::isFinishing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GuidePayResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("o7", next.getStringExtra("order_num"));
        assertTrue(pending("o7").isEmpty());
    }

    @Test
    public void theResultShowsTheOrderAndTheMoneyPaidByWeChat() throws Exception {
        // The result screen takes the store id under "order_num" and fetches the rest itself; for
        // o2 it shows YL202405020018 and the 1000 paid by WeChat.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuidePayResultActivity.class).putExtra("order_num", "o2");
        Activity result = Robolectric.buildActivity(GuidePayResultActivity.class, intent).setup().get();
        until(() -> text(result, R.id.activity_pay_result_order_number).equals("YL202405020018"));
        until(() -> text(result, R.id.activity_pay_result_order_pay_price).equals("1000"));
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void couponChoiceKeepsOneTypeOneProgrammeVoucherAndThePrice() throws Exception {
        // Judging by the toasts, type 1 coupons are programme vouchers and type 3 are deductions;
        // the programme price passed in is 70.
        LeCoupon voucher1 = coupon("c1", 1, 800);
        LeCoupon voucher2 = coupon("c2", 1, 800);
        LeCoupon deduct50 = coupon("c3", 3, 50);
        LeCoupon deduct30 = coupon("c4", 3, 30);
        LeCoupon deduct20 = coupon("c5", 3, 20);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCouponActivity.class)
                .putExtra("all", new ArrayList<>(Arrays.asList(voucher1, voucher2, deduct50, deduct30, deduct20)))
                .putExtra("select", (Serializable) new ArrayList<LeCoupon>())
                .putExtra("price", 70);
        SelectCouponActivity screen = Robolectric.buildActivity(SelectCouponActivity.class, intent).setup().get();
        // The taller h800dp screen is there so that all five rows can be laid out as children at
        // once, which the count check below relies on.
        ViewGroup rows = screen.findViewById(R.id.contentRv);
        until(() -> rows.getChildCount() == 5);

        // Trace: voucher1 is picked; a second voucher is refused; a deduction while holding a
        // voucher is refused; voucher1 is dropped; 50 is picked; adding 30 would make 80 > 70 and
        // is refused; adding 20 makes exactly 70, which is allowed.
        rows.getChildAt(0).performClick();
        rows.getChildAt(1).performClick();
        assertEquals("同时只能使用一张节目券", ShadowToast.getTextOfLatestToast());
        rows.getChildAt(2).performClick();
        assertEquals("同时只能使用一种优惠券", ShadowToast.getTextOfLatestToast());
        rows.getChildAt(0).performClick();
        rows.getChildAt(2).performClick();
        rows.getChildAt(3).performClick();
        assertEquals("优惠券总金额不能高于节目价格", ShadowToast.getTextOfLatestToast());
        rows.getChildAt(4).performClick();

        // Finishing returns RESULT_OK with the chosen coupons under "select", in the order they
        // were picked.
        screen.findViewById(R.id.selectFinishTv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        List<?> chosen = (List<?>) shadowOf(screen).getResultIntent().getSerializableExtra("select");
        assertEquals(Arrays.asList(deduct50, deduct20), chosen);
    }

    static LeCoupon coupon(String id, int type, int price) {
        // Builds a coupon with only its id, type and price set; every other field keeps LeCoupon's
        // default.
        LeCoupon coupon = new LeCoupon();
        coupon.setObjectId(id);
        coupon.setType(type);
        coupon.setPrice(price);
        return coupon;
    }

    @Test
    public void cartAmountsTotalsAndCheckoutWithThePaidRowsDeleted() throws Exception {
        Activity cart = Robolectric.buildActivity(ShoppingCatActivity.class).setup().get();
        View root = cart.getWindow().getDecorView();
        // Two add buttons mean both of the seeded cart rows have loaded.
        until(() -> all(root, R.id.activity_add_layout).size() == 2);
        // p12 (1000) x1, p15 (600) x2: raise p15 to 3 unticked (it stays out of the total), tick p12, then p15
        View p15 = null;
        // p15's row is found through its name text, then the name view's ancestors are climbed
        // until one holds an add button, and that ancestor is taken as the row.
        for (View name : all(root, R.id.activity_shopcat_tale_show_name)) {
            if ("下午茶吉他弹唱".contentEquals(((android.widget.TextView) name).getText())) {
                p15 = (View) name.getParent();
            }
        }
        // If no name matched, p15 is still null here and the test fails with a
        // NullPointerException.
        while (all(p15, R.id.activity_add_layout).isEmpty()) {
            p15 = (View) p15.getParent();
        }
        // One tap raises p15's quantity from 2 to 3.
        all(p15, R.id.activity_add_layout).get(0).performClick();
        // p15 is reassigned above and so cannot be used inside a lambda; row is an effectively
        // final copy.
        View row = p15;
        until(() -> shown(row.findViewById(R.id.activity_shop_count)).equals("3"));
        View tick15 = row.findViewById(R.id.activity_shopcat_focus_status);
        // Every tick box except p15's is tapped, which with two rows ticks only p12, for a total
        // of 1000.
        for (View check : all(root, R.id.activity_shopcat_focus_status)) {
            if (check != tick15) {
                check.performClick();
            }
        }
        until(() -> text(cart, R.id.activity_shop_all_price).equals("1000"));
        // Ticking p15 adds 3 × 600 = 1800, so the total becomes 1000 + 1800 = 2800.
        tick15.performClick();
        until(() -> text(cart, R.id.activity_shop_all_price).equals("2800"));
        JsonObject where = new JsonObject();
        where.add("user", Store.pointer("_User", "user01"));
        assertEquals(2, store().find("Cart", where).size());

        cart.findViewById(R.id.activity_shopcat_pay).performClick();
        // The checkout order is found as a type 4 order of user01 for the ticked total of 2800,
        // and its pending payment is the full 2800.
        JsonObject vouchers = new JsonObject();
        vouchers.addProperty("type", 4);
        vouchers.add("user", Store.pointer("_User", "user01"));
        vouchers.addProperty("price", 2800);
        until(() -> {
            try {
                return store().first("Order", vouchers) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        String orderId = store().first("Order", vouchers).get("_id").getAsString();
        assertEquals(2800, pending(orderId).get(0).get("amount").getAsInt());
        // The cart rows stay until WeChat confirms, so an unpaid checkout removes nothing.
        assertEquals(2, store().find("Cart", where).size());

        weChatPaid();
        // Once WeChat answers, the paid rows are deleted, the cart closes and the vouchers screen
        // opens.
        until(() -> {
            try {
                return store().find("Cart", where).isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(cart.isFinishing());
        assertEquals(JIeMuCardVreActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTipWithAGiftIsAnUnpaidGiftOrderToTheTalentOfTheShow() throws Exception {
        // The gift list takes the talent as "did" and the show's order o4 as "orderId".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalGifListActivity.class)
                .putExtra("did", "user13").putExtra("orderId", "o4");
        Activity gifts = Robolectric.buildActivity(NormalGifListActivity.class, intent).setup().get();
        View root = gifts.getWindow().getDecorView();
        until(() -> all(root, R.id.gif_context).size() >= 3);
        // Sending with no gift chosen only shows a toast asking for a gift.
        gifts.findViewById(R.id.bottot_context).performClick();
        assertEquals("请选择礼物", ShadowToast.getTextOfLatestToast());
        // Choosing the second gift and sending it makes a type 3 order addressed to talent user13.
        all(root, R.id.gif_context).get(1).performClick();
        gifts.findViewById(R.id.bottot_context).performClick();
        JsonObject tips = new JsonObject();
        tips.addProperty("type", 3);
        tips.add("talentUser", Store.pointer("_User", "user13"));
        until(() -> {
            try {
                return store().first("Order", tips) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        JsonObject order = store().first("Order", tips);
        // The tip order starts unpaid at payStatus 1 with a pending WeChat payment of 10; the
        // success answer then shows the tip-done toast.
        assertEquals(1, order.get("payStatus").getAsInt());
        assertEquals(10, pending(order.get("_id").getAsString()).get(0).get("amount").getAsInt());
        weChatPaid();
        until(() -> "打赏成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void buyingVouchersAgainOrdersTheCountChosenAndAPaymentOpensTheVouchers() throws Exception {
        LeUser talent = new LeUser();
        talent.setObjectId("user14");
        talent.setNickname("陈大乐");
        LeProgram programme = new LeProgram();
        programme.setObjectId("p14");
        programme.setName("单口相声专场");
        programme.setPrice(1200);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyProgramActivity.class)
                .putExtra("TALENT", talent).putExtra("PROGRAM", programme);
        Activity buy = Robolectric.buildActivity(BuyProgramActivity.class, intent).setup().get();
        // The count starts at 1, so two adds and one reduce leave 2, and 2 × 1200 = 2400.
        buy.findViewById(R.id.addIv).performClick();
        buy.findViewById(R.id.addIv).performClick();
        buy.findViewById(R.id.reduceIv).performClick();
        assertEquals("2400", text(buy, R.id.totalPriceTv));
        buy.findViewById(R.id.placeOrderTv).performClick();
        // The voucher order is matched only by type 4 and price 2400; it starts at payStatus 1,
        // and a WeChat success opens the vouchers screen at once.
        JsonObject vouchers = new JsonObject();
        vouchers.addProperty("type", 4);
        vouchers.addProperty("price", 2400);
        until(() -> {
            try {
                return store().first("Order", vouchers) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(1, store().first("Order", vouchers).get("payStatus").getAsInt());
        weChatPaid();
        assertEquals(JIeMuCardVreActivity.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void placingAnOrderShowsTheTalentProgrammeAndCouponsAndNeedsTheArea() throws Exception {
        // enter starts the screen from the application context, so the test takes the intent from
        // the application's queue and builds the activity with it.
        PlaceOrderActivity.Companion.enter("user11", 1);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity place = Robolectric.buildActivity(PlaceOrderActivity.class, started).setup().get();
        until(() -> text(place, R.id.activity_detail_item_tale_name).equals("林小柒"));
        // The coupon line ends with the count of usable coupons once they have loaded.
        until(() -> text(place, R.id.activity_order_youhuiquan_text).endsWith("张可用优惠券"));
        assertEquals("婚礼暖场演唱", text(place, R.id.guide_tale_detail_caiyi));
        assertEquals("800", text(place, R.id.guide_tale_detail_yuyue_price));
        // Paying with no area chosen is stopped by a toast asking for the area.
        place.findViewById(R.id.activity_order_pay_now).performClick();
        assertEquals("请选择区域", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTalentsWeeklyScheduleOffersItsDaysAndTimes() throws Exception {
        // user11 plays Mondays 19:00 and 20:00 and Saturdays 14:00 and 15:00
        PlaceOrderActivity.Companion.enter("user11", 1);
        Activity place = Robolectric.buildActivity(PlaceOrderActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        until(() -> {
            // The time field is tapped again on every poll until the latest dialog is the one with
            // the slot list.
            place.findViewById(R.id.activity_order_timer_text).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.right_list) != null;
        });
        Dialog times = ShadowDialog.getLatestDialog();
        // Two days are offered, a Monday and a Saturday, and which comes first depends on today,
        // so the first slot is 19:00-19:30 or 14:00-14:30, half an hour from its start time.
        until(() -> ((ViewGroup) times.findViewById(R.id.left_list)).getChildCount() == 2);
        ((ViewGroup) times.findViewById(R.id.left_list)).getChildAt(0).findViewById(R.id.time).performClick();
        until(() -> ((ViewGroup) times.findViewById(R.id.right_list)).getChildCount() == 2);
        String first = shown(((ViewGroup) times.findViewById(R.id.right_list)).getChildAt(0).findViewById(R.id.time));
        assertTrue(first, first.equals("19:00-19:30") || first.equals("14:00-14:30"));
    }

    @Test
    public void theLegacyOrderScreenShowsTheTalentProgrammePriceAndProgrammeVouchers() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideOrderActivity.class).putExtra("did", "user11");
        Activity legacy = Robolectric.buildActivity(GuideOrderActivity.class, intent).setup().get();
        // The legacy screen takes only the talent id and finds one usable programme voucher; the
        // 800 programme price is its bottom total.
        until(() -> text(legacy, R.id.activity_order_youhuiquan).equals("有1张可用节目券"));
        assertEquals("订单", text(legacy, R.id.activity_top_title_text));
        assertEquals("林小柒", text(legacy, R.id.activity_detail_item_tale_name));
        assertEquals("婚礼暖场演唱", text(legacy, R.id.guide_tale_detail_caiyi));
        assertEquals("800", text(legacy, R.id.shopping_bottom_total));
    }

    @Test
    public void theLegacyCouponScreenOpensWithItsTitle() {
        // The legacy coupon screen takes the same "all" and "select" extras as
        // SelectCouponActivity and must stay open after setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftCertificateActivity.class)
                .putExtra("all", new ArrayList<>(Arrays.asList(coupon("c1", 1, 800))))
                .putExtra("select", (Serializable) new ArrayList<LeCoupon>());
        Activity legacy = Robolectric.buildActivity(GiftCertificateActivity.class, intent).setup().get();
        assertEquals("红包礼券", text(legacy, R.id.activity_top_title_text));
        assertFalse(legacy.isFinishing());
    }

    @Test
    public void anOrderWithADeductionCouponCostsThePriceLessTheCouponAndUsesItUp() throws Exception {
        // A deduction coupon of 50 for user01 at status 4, valid until one day from now (86400000
        // ms = 24 hours).
        JsonObject fifty = new JsonObject();
        fifty.add("user", Store.pointer("_User", "user01"));
        fifty.addProperty("type", 3);
        fifty.addProperty("price", 50);
        fifty.addProperty("status", 4);
        fifty.addProperty("end", System.currentTimeMillis() + 86400000L);
        String couponId = store().create("Coupon", fifty).get("_id").getAsString();
        // the area picker's city and area lists are statics that earlier pickers filled
        DistrictHelperKtKt.getOptions2Items().clear();
        DistrictHelperKtKt.getOptions3Items().clear();
        // user12's programme costs 1000 before any coupon is applied.
        PlaceOrderActivity.Companion.enter("user12", 1);
        Activity place = Robolectric.buildActivity(PlaceOrderActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        until(() -> text(place, R.id.activity_order_youhuiquan_text).endsWith("张可用优惠券"));
        assertEquals("1000", text(place, R.id.activity_order_bottom_speed_time_count));

        // the coupon screen is offered the usable coupons; the one of 50 comes back chosen
        place.findViewById(R.id.activity_order_youhuiquan_text).performClick();
        // The coupon tap starts the chooser for a result; the test does not run it but picks the
        // new coupon out of the offered "all" list and returns it as "select", which cuts the
        // price to 1000 − 50 = 950.
        Intent choose = shadowOf(place).getNextStartedActivityForResult().intent;
        ArrayList<LeCoupon> chosen = new ArrayList<>();
        for (Object offered : (List<?>) choose.getSerializableExtra("all")) {
            if (couponId.equals(((LeCoupon) offered).getObjectId())) {
                chosen.add((LeCoupon) offered);
            }
        }
        shadowOf(place).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("select", chosen));
        assertEquals("950", text(place, R.id.activity_order_bottom_speed_time_count));

        until(() -> {
            // The area field is tapped on every poll until a picker dialog is showing; submitting
            // it accepts the picker's default choice.
            place.findViewById(R.id.activity_order_quyu).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.pickerview_submit).performClick();
        until(() -> {
            place.findViewById(R.id.activity_order_timer_text).performClick();
            // The latest dialog may still be the area picker, which has no right_list, so polling
            // goes on until the time dialog is the latest.
            return ShadowDialog.getLatestDialog().findViewById(R.id.right_list) != null;
        });
        // tomorrow, whose slots don't depend on the hour of the test
        Dialog times = ShadowDialog.getLatestDialog();
        until(() -> ((ViewGroup) times.findViewById(R.id.left_list)).getChildCount() > 1);
        ((ViewGroup) times.findViewById(R.id.left_list)).getChildAt(1).findViewById(R.id.time).performClick();
        until(() -> ((ViewGroup) times.findViewById(R.id.right_list)).getChildCount() > 0);
        ((ViewGroup) times.findViewById(R.id.right_list)).getChildAt(0).findViewById(R.id.time).performClick();
        ((android.widget.EditText) place.findViewById(R.id.activity_order_finish_text_edit)).setText("建国路10号");
        // With the area, time and address set, paying closes the screen and starts the next one
        // with the new order's id as "did".
        place.findViewById(R.id.activity_order_pay_now).performClick();
        until(place::isFinishing);
        String orderId = shadowOf(place).getNextStartedActivity().getStringExtra("did");
        JsonObject order = store().get("Order", orderId);
        // The order keeps the full price of 1000 with the coupon's 50 counted as paid, stays at
        // payStatus 1, and the coupon moves from status 4 to 2.
        assertEquals(1000, order.get("price").getAsInt());
        assertEquals(50, order.get("paid").getAsInt());
        assertEquals(1, order.get("payStatus").getAsInt());
        assertEquals(2, store().get("Coupon", couponId).get("status").getAsInt());
    }

    static String shown(View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((android.widget.TextView) view).getText().toString();
    }
}
