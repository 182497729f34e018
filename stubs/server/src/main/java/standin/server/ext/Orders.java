package standin.server.ext;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import standin.server.ApiException;
import standin.server.Call;
import standin.server.Extension;
import standin.server.StandInServer;
import standin.server.Store;

/**
 * The stand-in server's cart and order functions: addCart, placeOrder (a programme order, coupons applied),
 * placeCouponOrder (programme vouchers), placeGiftOrder (a tip), and the WeChat Pay prepay functions payMoney
 * and paySpeedUpMoney. WeChat Pay itself is not rebuilt: a prepay answers the parameters the app hands to
 * WeChat and records a pending payment; nothing here ever marks an order paid by WeChat.
 */
public class Orders implements Extension {

    /** The merchant the prepay parameters are made for (placeholders, as the app's weixin.appid). */
    static final String APP_ID = System.getProperty("standin.weixin.appid", "wx0000000000000000");
    static final String PARTNER_ID = "1900000109";
    private static final String PARTNER_KEY = "standinpartnerkey0000000000000000";

    /** Order.type of a voucher purchase (1 programme, 2 co-pay, 3 gift). */
    static final int TYPE_VOUCHERS = 4;

    @Override
    public void register(StandInServer server) {
        server.cloud("addCart", this::addCart);
        server.cloud("placeOrder", this::placeOrder);
        server.cloud("placeCouponOrder", this::placeCouponOrder);
        server.cloud("placeGiftOrder", this::placeGiftOrder);
        server.cloud("payMoney", call -> pay(call, false));
        server.cloud("paySpeedUpMoney", call -> pay(call, true));
    }

    /** {programId, amount}: adds amount (may be negative) to the user's cart row of the programme. */
    private JsonElement addCart(Call call) throws ApiException {
        JsonObject user = call.requireUser();
        JsonObject program = call.store().get("Program", call.param("programId"));
        if (program == null) {
            throw new ApiException(404, "节目不存在");
        }
        int amount = integer(call.params, "amount");
        if (amount == 0) {
            throw new ApiException(400, "数量不能为0");
        }
        JsonObject where = new JsonObject();
        where.add("user", pointer("_User", user));
        where.add("program", pointer("Program", program));
        JsonObject cart = call.store().first("Cart", where);
        int number = (cart == null ? 0 : integer(cart, "number")) + amount;
        if (number < 1) {
            throw new ApiException(400, "数量不能少于1");
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("number", number);
        if (cart == null) {
            fields.add("user", pointer("_User", user));
            fields.add("program", pointer("Program", program));
            cart = call.store().create("Cart", fields);
        } else {
            call.store().update("Cart", Store.string(cart, "_id"), fields);
        }
        JsonObject answer = new JsonObject();
        answer.add("cartId", cart.get("_id"));
        answer.addProperty("number", number);
        return answer;
    }

    /**
     * {type, bodyId, couponType, coupons}: the order of a saved ProgramOrder. Type 1 costs the programme's
     * price; type 2 (co-pay) its speed-up price, of which the buyer pays firstPayment and friends the rest in
     * shares of instalment. Coupons (the user's, usable, all of couponType) are used up at once: a programme
     * voucher (type 1) covers a type 1 order whole; speed-up (2, co-pay only) and deduction (3) coupons take
     * their price off the buyer's part. A part covered whole needs no WeChat payment (payType 4).
     */
    private JsonElement placeOrder(Call call) throws ApiException {
        JsonObject user = call.requireUser();
        Store store = call.store();
        int type = integer(call.params, "type");
        JsonObject body = store.get("ProgramOrder", call.param("bodyId"));
        JsonObject program = body == null ? null : store.deref(body.get("program"));
        if (program == null) {
            throw new ApiException(404, "订单内容不存在");
        }
        JsonObject taken = new JsonObject();
        taken.add("body", Store.pointer("ProgramOrder", Store.string(body, "_id")));
        if (store.first("Order", taken) != null) {
            throw new ApiException(400, "该订单已提交");
        }
        int price;
        int due;
        if (type == 1) {
            price = integer(program, "price");
            due = price;
        } else if (type == 2) {
            price = integer(program, "speedup");
            due = integer(body, "firstPayment");
            int share = integer(body, "instalment");
            if (price <= 0) {
                throw new ApiException(400, "该节目不支持加速");
            }
            if (due < 1 || due >= price || share < 1 || share > due) {
                throw new ApiException(400, "自付金额或加速金额不正确");
            }
        } else {
            throw new ApiException(400, "订单类型不正确");
        }
        List<JsonObject> coupons = coupons(call, user, program, type);
        int discount = 0;
        for (JsonObject coupon : coupons) {
            discount += integer(coupon, "type") == 1 ? due : integer(coupon, "price");
        }
        discount = Math.min(discount, due);

        JsonObject order = new JsonObject();
        order.addProperty("number", number(store));
        order.addProperty("type", type);
        order.add("user", pointer("_User", user));
        order.add("talentUser", program.get("user"));
        order.add("body", taken.get("body"));
        order.addProperty("price", price);
        order.addProperty("paid", discount);
        order.addProperty("status", 1);
        boolean covered = !coupons.isEmpty() && discount >= due;
        order.addProperty("payStatus", covered ? (type == 1 ? 3 : 2) : 1);
        order.addProperty("payType", covered ? 4 : 1);
        if (covered) {
            order.addProperty("payTime", System.currentTimeMillis());
        }
        order.addProperty("commentCount", 0);
        order = store.create("Order", order);

        int left = discount;
        for (JsonObject coupon : coupons) {
            int used = Math.min(left, integer(coupon, "type") == 1 ? due : integer(coupon, "price"));
            left -= used;
            JsonObject status = new JsonObject();
            status.addProperty("status", 2);
            store.update("Coupon", Store.string(coupon, "_id"), status);
            JsonObject transaction = new JsonObject();
            transaction.add("user", pointer("_User", user));
            transaction.add("order", pointer("Order", order));
            transaction.addProperty("payMethod", 4);
            transaction.addProperty("status", 1);
            transaction.addProperty("amount", used);
            transaction.add("coupon", pointer("Coupon", coupon));
            store.create("Transactions", transaction);
        }
        JsonObject answer = new JsonObject();
        answer.add("orderId", order.get("_id"));
        return answer;
    }

    /** The coupons of the comma-separated ids, checked against the selection rules; none without ids. */
    private List<JsonObject> coupons(Call call, JsonObject user, JsonObject program, int orderType) throws ApiException {
        List<JsonObject> found = new ArrayList<>();
        String ids = call.param("coupons");
        if (ids == null || ids.trim().isEmpty()) {
            return found;
        }
        int couponType = integer(call.params, "couponType");
        for (String id : ids.split(",")) {
            JsonObject coupon = call.store().get("Coupon", id.trim());
            if (coupon == null || !Store.string(user, "_id").equals(id(coupon.get("user")))) {
                throw new ApiException(404, "优惠券不存在");
            }
            if (integer(coupon, "status") != 4 || number(coupon, "end") <= System.currentTimeMillis()) {
                throw new ApiException(400, "优惠券不可用");
            }
            int type = integer(coupon, "type");
            if (type != couponType || found.contains(coupon)) {
                throw new ApiException(400, "同时只能使用一种优惠券");
            }
            String bound = id(coupon.get("program"));
            if (bound != null && !bound.equals(Store.string(program, "_id"))) {
                throw new ApiException(400, "优惠券不能用于该节目");
            }
            if (type == 1 && (orderType != 1 || !found.isEmpty()) || type == 2 && orderType != 2) {
                throw new ApiException(400, type == 1 ? "同时只能使用一张节目券" : "优惠券不能用于该订单");
            }
            found.add(coupon);
        }
        return found;
    }

    /** Body {programId: count, ...}: an unpaid voucher order for the programmes, and its prepay. */
    private JsonElement placeCouponOrder(Call call) throws Exception {
        JsonObject user = call.requireUser();
        Store store = call.store();
        JsonArray items = new JsonArray();
        int price = 0;
        for (Map.Entry<String, JsonElement> entry : call.body.entrySet()) {
            JsonObject program = store.get("Program", entry.getKey());
            int count = entry.getValue().isJsonPrimitive() ? entry.getValue().getAsInt() : 0;
            if (program == null || count < 1) {
                throw new ApiException(400, "节目或数量不正确");
            }
            JsonObject item = new JsonObject();
            item.add("program", pointer("Program", program));
            item.addProperty("number", count);
            items.add(item);
            price += integer(program, "price") * count;
        }
        if (items.size() == 0) {
            throw new ApiException(400, "请选择节目");
        }
        JsonObject body = new JsonObject();
        body.add("items", items);
        body = store.create("CouponOrder", body);
        JsonObject order = order(store, user, TYPE_VOUCHERS, null, pointer("CouponOrder", body), price);
        return prepay(call, user, order, price);
    }

    /**
     * {giftId, userId, orderId?}: an unpaid gift order to userId, and its prepay; with orderId (a tip) the
     * talent of one of the user's orders, without it (a gift in chat) anyone but the user.
     */
    private JsonElement placeGiftOrder(Call call) throws Exception {
        JsonObject user = call.requireUser();
        Store store = call.store();
        JsonObject gift = store.get("Gift", call.param("giftId"));
        JsonObject talent = store.get("_User", call.param("userId"));
        String showId = call.param("orderId");
        JsonObject show = showId == null || showId.isEmpty() ? null : store.get("Order", showId);
        if (gift == null || talent == null) {
            throw new ApiException(404, "礼物或达人不存在");
        }
        if (Store.string(user, "_id").equals(Store.string(talent, "_id"))) {
            throw new ApiException(400, "不能给自己送礼物");
        }
        if (show == null ? showId != null && !showId.isEmpty() : !Store.string(user, "_id").equals(id(show.get("user")))
                || !Store.string(talent, "_id").equals(id(show.get("talentUser")))) {
            throw new ApiException(400, "只能打赏为你演出过的达人");
        }
        JsonObject body = new JsonObject();
        body.add("gift", pointer("Gift", gift));
        if (show != null) {
            body.add("order", pointer("Order", show));
        }
        body = store.create("GiftOrder", body);
        int price = integer(gift, "price");
        JsonObject order = order(store, user, 3, pointer("_User", talent), pointer("GiftOrder", body), price);
        return prepay(call, user, order, price);
    }

    /**
     * {orderId, ip}: the prepay of what the user owes now. payMoney: an unpaid order, less what coupons
     * paid; of a co-pay order the buyer's first payment. paySpeedUpMoney: the rest of a co-pay order.
     */
    private JsonElement pay(Call call, boolean rest) throws Exception {
        JsonObject user = call.requireUser();
        JsonObject order = call.store().get("Order", call.param("orderId"));
        if (order == null || !Store.string(user, "_id").equals(id(order.get("user")))) {
            throw new ApiException(404, "订单不存在");
        }
        if (integer(order, "status") != 1) {
            throw new ApiException(400, "订单状态不能支付");
        }
        int payStatus = integer(order, "payStatus");
        int amount;
        if (rest) {
            if (integer(order, "type") != 2 || payStatus != 1 && payStatus != 2) {
                throw new ApiException(400, "该订单不能补足余款");
            }
            amount = integer(order, "price") - integer(order, "paid");
        } else {
            if (payStatus != 1) {
                throw new ApiException(400, "订单已支付");
            }
            JsonObject body = call.store().deref(order.get("body"));
            amount = (integer(order, "type") == 2 && body != null ? integer(body, "firstPayment") : integer(order, "price"))
                    - integer(order, "paid");
        }
        if (amount <= 0) {
            throw new ApiException(400, "订单无需支付");
        }
        return prepay(call, user, order, amount);
    }

    /**
     * The parameters WeChat's pay request takes, signed as WeChat Pay signs them; the payment is recorded
     * as pending (Transactions payMethod 1, status 0) until WeChat would report it.
     */
    static JsonObject prepay(Call call, JsonObject user, JsonObject order, int amount) throws Exception {
        long now = System.currentTimeMillis();
        // In WeChat Pay the prepay id comes back from the unified-order request that the merchant
        // server sends to WeChat. This stub sends no request and builds the id itself: "wx", the
        // current time, then the first 18 hex digits of an MD5 of the order id, the amount and the
        // time in milliseconds.
        String prepayId = "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now))
                + md5(Store.string(order, "_id") + ":" + amount + ":" + now).substring(0, 18);
        Map<String, String> fields = new TreeMap<>();
        fields.put("appid", APP_ID);
        fields.put("noncestr", md5(prepayId).substring(0, 16));
        fields.put("package", "Sign=WXPay");
        fields.put("partnerid", PARTNER_ID);
        fields.put("prepayid", prepayId);
        fields.put("timestamp", String.valueOf(now / 1000));
        StringBuilder plain = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            plain.append(field.getKey()).append('=').append(field.getValue()).append('&');
        }
        plain.append("key=").append(PARTNER_KEY);

        JsonObject transaction = new JsonObject();
        transaction.add("user", pointer("_User", user));
        transaction.add("order", pointer("Order", order));
        transaction.addProperty("payMethod", 1);
        transaction.addProperty("status", 0);
        transaction.addProperty("amount", amount);
        transaction.addProperty("prepayId", prepayId);
        call.store().create("Transactions", transaction);

        JsonObject result = new JsonObject();
        result.addProperty("appId", APP_ID);
        result.addProperty("partnerId", PARTNER_ID);
        result.addProperty("prepayId", prepayId);
        result.addProperty("packageValue", "Sign=WXPay");
        result.addProperty("nonceStr", fields.get("noncestr"));
        result.addProperty("timeStamp", fields.get("timestamp"));
        result.addProperty("sign", md5(plain.toString()).toUpperCase());
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        answer.add("orderId", order.get("_id"));
        answer.addProperty("amount", amount);
        return answer;
    }

    private static JsonObject order(Store store, JsonObject user, int type, JsonObject talent, JsonObject body, int price) {
        JsonObject order = new JsonObject();
        order.addProperty("number", number(store));
        order.addProperty("type", type);
        order.add("user", pointer("_User", user));
        if (talent != null) {
            order.add("talentUser", talent);
        }
        order.add("body", body);
        order.addProperty("price", price);
        order.addProperty("paid", 0);
        order.addProperty("status", 1);
        order.addProperty("payStatus", 1);
        order.addProperty("payType", 1);
        order.addProperty("commentCount", 0);
        return store.create("Order", order);
    }

    /** YL, the date, and the order's place among all orders. */
    private static String number(Store store) {
        return "YL" + new SimpleDateFormat("yyyyMMdd").format(new Date())
                + String.format("%04d", store.rows("Order").size() + 1);
    }

    static int integer(JsonObject object, String key) {
        return (int) number(object, key);
    }

    private static long number(JsonObject object, String key) {
        JsonElement value = object.get(key);
        try {
            return value != null && value.isJsonPrimitive() ? value.getAsLong() : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String id(JsonElement pointer) {
        return Store.isPointer(pointer) ? Store.string(pointer.getAsJsonObject(), "_id") : null;
    }

    static JsonObject pointer(String className, JsonObject row) {
        return Store.pointer(className, Store.string(row, "_id"));
    }

    static String md5(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
