package standin.server.ext;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

import standin.server.ApiException;
import standin.server.Extension;
import standin.server.StandInServer;
import standin.server.Store;

/**
 * Cloud placeGiftOrder {giftId, userId, orderId?}: the signed-in user gives the gift to the user userId
 * (for the order orderId, or from a chat without one). Makes an unpaid Order of type 3 whose body is a
 * GiftOrder, and answers the WeChat prepay parameters for it. WeChat Pay is not rebuilt: nothing here
 * marks the order paid.
 */
public class GiftOrderFunctions implements Extension {

    /** The stand-in merchant's WeChat ids. */
    static final String APP_ID = "wx0000000000000000";
    static final String PARTNER_ID = "1900000109";

    @Override
    public void register(StandInServer server) {
        server.cloud("placeGiftOrder", call -> {
            JsonObject user = call.requireUser();
            JsonObject gift = call.store().get("Gift", call.param("giftId"));
            if (gift == null || !"1".equals(Store.string(gift, "status"))) {
                throw new ApiException(400, "礼物不存在");
            }
            String receiverId = call.param("userId");
            if (call.store().get("_User", receiverId) == null) {
                throw new ApiException(400, "用户不存在");
            }
            if (receiverId.equals(Store.string(user, "_id"))) {
                throw new ApiException(400, "不能给自己送礼物");
            }
            JsonObject giftOrder = new JsonObject();
            giftOrder.add("gift", Store.pointer("Gift", Store.string(gift, "_id")));
            String forOrder = call.param("orderId");
            if (forOrder != null && !forOrder.isEmpty()) {
                if (call.store().get("Order", forOrder) == null) {
                    throw new ApiException(400, "订单不存在");
                }
                giftOrder.add("order", Store.pointer("Order", forOrder));
            }
            String giftOrderId = Store.string(call.store().create("GiftOrder", giftOrder), "_id");
            JsonObject order = new JsonObject();
            order.addProperty("number", "YL" + System.currentTimeMillis());
            order.addProperty("type", 3);
            order.add("user", Store.pointer("_User", Store.string(user, "_id")));
            order.add("talentUser", Store.pointer("_User", receiverId));
            order.add("body", Store.pointer("GiftOrder", giftOrderId));
            order.add("price", gift.get("price"));
            order.addProperty("paid", 0);
            order.addProperty("status", 1);
            order.addProperty("payStatus", 1);
            order.addProperty("payType", 1);
            String orderId = Store.string(call.store().create("Order", order), "_id");
            JsonObject answer = new JsonObject();
            answer.add("result", prepay(orderId));
            answer.addProperty("orderId", orderId);
            return answer;
        });
    }

    /** WeChat's prepay parameters for the order, signed over their values. */
    static JsonObject prepay(String orderId) throws Exception {
        JsonObject result = new JsonObject();
        result.addProperty("appId", APP_ID);
        result.addProperty("partnerId", PARTNER_ID);
        result.addProperty("prepayId", "wx" + orderId);
        result.addProperty("packageValue", "Sign=WXPay");
        result.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        result.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        String signed = "appid=" + APP_ID + "&noncestr=" + Store.string(result, "nonceStr") + "&package=Sign=WXPay&partnerid="
                + PARTNER_ID + "&prepayid=wx" + orderId + "&timestamp=" + Store.string(result, "timeStamp");
        StringBuilder sign = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8))) {
            sign.append(String.format("%02X", b));
        }
        result.addProperty("sign", sign.toString());
        return result;
    }
}
