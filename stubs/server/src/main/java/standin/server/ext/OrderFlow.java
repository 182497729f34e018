package standin.server.ext;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.server.ApiException;
import standin.server.Call;
import standin.server.Extension;
import standin.server.StandInServer;
import standin.server.Store;

/**
 * The stand-in server's order workflow after purchase: cancelOrder and finishOrder (the buyer), reciveOrder and
 * refusalOrder (the talent), addRescue (the alarm while an order is in service), addOrderComments (the buyer's one
 * review of a finished order) and the legacy REST list order/getcommentlist. Order.status: 1 waiting, 2 accepted,
 * 3 finished, 4 cancelled, 6 rejected; payStatus: 1 unpaid, 2 co-pay running, 3 paid, 4 refunding. Each move
 * refuses an order whose state doesn't allow it.
 */
public class OrderFlow implements Extension {

    @Override
    public void register(StandInServer server) {
        server.cloud("cancelOrder", this::cancel);
        server.cloud("reciveOrder", call -> {
            JsonObject order = paidAndWaiting(call);
            return move(call, order, 2, 0, null);
        });
        server.cloud("refusalOrder", call -> {
            JsonObject order = paidAndWaiting(call);
            String remark = call.param("remark");
            if (remark == null || remark.trim().isEmpty()) {
                throw new ApiException(400, "请选择拒单理由");
            }
            return move(call, order, 6, 4, remark);
        });
        server.cloud("finishOrder", call -> {
            JsonObject order = order(call, "user");
            if (Orders.integer(order, "status") != 2) {
                throw new ApiException(400, "订单未接单，不能完成");
            }
            return move(call, order, 3, 0, null);
        });
        server.cloud("addRescue", this::rescue);
        server.cloud("addOrderComments", this::comment);
        server.rest("order/getcommentlist", this::comments);
    }

    /** The buyer cancels an order not yet finished; what was paid goes to refunding. */
    private JsonElement cancel(Call call) throws ApiException {
        JsonObject order = order(call, "user");
        int status = Orders.integer(order, "status");
        if (status != 1 && status != 2) {
            throw new ApiException(400, "订单当前不能取消");
        }
        return move(call, order, 4, Orders.integer(order, "paid") > 0 ? 4 : 0, null);
    }

    /** The order the signed-in talent is asked to accept or refuse: paid and waiting. */
    private static JsonObject paidAndWaiting(Call call) throws ApiException {
        JsonObject order = order(call, "talentUser");
        if (Orders.integer(order, "status") != 1 || Orders.integer(order, "payStatus") != 3) {
            throw new ApiException(400, "订单当前不能接单或拒单");
        }
        return order;
    }

    /** The order of param orderId whose field side (user: the buyer, talentUser: the talent) is the caller. */
    private static JsonObject order(Call call, String side) throws ApiException {
        JsonObject user = call.requireUser();
        JsonObject order = call.store().get("Order", call.param("orderId"));
        if (order == null || !Store.string(user, "_id").equals(Orders.id(order.get(side)))) {
            throw new ApiException(404, "订单不存在");
        }
        return order;
    }

    /** Stores the new status (and payStatus when not 0, the remark when given); answers the order's states. */
    private static JsonElement move(Call call, JsonObject order, int status, int payStatus, String remark) {
        JsonObject fields = new JsonObject();
        fields.addProperty("status", status);
        if (payStatus != 0) {
            fields.addProperty("payStatus", payStatus);
        }
        if (remark != null) {
            fields.addProperty("remark", remark);
        }
        JsonObject updated = call.store().update("Order", Store.string(order, "_id"), fields);
        JsonObject answer = new JsonObject();
        answer.add("orderId", updated.get("_id"));
        answer.add("status", updated.get("status"));
        answer.add("payStatus", updated.get("payStatus"));
        return answer;
    }

    /** A call for help of the signed-in user, about the order of theirs in service (accepted, not finished). */
    private JsonElement rescue(Call call) throws ApiException {
        JsonObject user = call.requireUser();
        JsonObject inService = null;
        for (String side : new String[]{"user", "talentUser"}) {
            JsonObject where = new JsonObject();
            where.add(side, Orders.pointer("_User", user));
            where.addProperty("status", 2);
            inService = inService != null ? inService : call.store().first("Order", where);
        }
        if (inService == null) {
            throw new ApiException(400, "没有进行中的订单");
        }
        JsonObject rescue = new JsonObject();
        rescue.add("user", Orders.pointer("_User", user));
        rescue.add("order", Orders.pointer("Order", inService));
        rescue.addProperty("status", 0);
        rescue = call.store().create("Rescue", rescue);
        JsonObject answer = new JsonObject();
        answer.add("rescueId", rescue.get("_id"));
        return answer;
    }

    /** {orderId, star, content, images}: the buyer's review of a finished order, once; stars 1-5 and a text. */
    private JsonElement comment(Call call) throws ApiException {
        JsonObject order = order(call, "user");
        if (Orders.integer(order, "status") != 3) {
            throw new ApiException(400, "订单未完成，不能评价");
        }
        if (Orders.integer(order, "commentCount") > 0) {
            throw new ApiException(400, "该订单已评价");
        }
        int star = Orders.integer(call.params, "star");
        String content = call.param("content");
        if (star < 1 || star > 5 || content == null || content.trim().isEmpty()) {
            throw new ApiException(400, "请评星并填写评价内容");
        }
        JsonArray images = new JsonArray();
        String urls = call.param("images");
        for (String url : urls == null ? new String[0] : urls.split(",")) {
            if (!url.trim().isEmpty()) {
                images.add(url.trim());
            }
        }
        JsonObject comment = new JsonObject();
        comment.add("user", order.get("user"));
        comment.add("parentUser", order.get("talentUser"));
        comment.add("order", Orders.pointer("Order", order));
        comment.addProperty("star", star);
        comment.addProperty("content", content.trim());
        comment.add("images", images);
        comment = call.store().create("OrderComments", comment);
        JsonObject count = new JsonObject();
        count.addProperty("commentCount", Orders.integer(order, "commentCount") + 1);
        call.store().update("Order", Store.string(order, "_id"), count);
        JsonObject answer = new JsonObject();
        answer.add("commentId", comment.get("_id"));
        return answer;
    }

    /** {order_id, did, page}: ten reviews a page (from 1), newest first, of the order, else of the talent did. */
    private JsonElement comments(Call call) throws ApiException {
        String orderId = call.param("order_id");
        String did = call.param("did");
        JsonObject where = new JsonObject();
        if (orderId != null && !orderId.isEmpty()) {
            where.add("order", Store.pointer("Order", orderId));
        } else if (did != null && !did.isEmpty()) {
            where.add("parentUser", Store.pointer("_User", did));
        } else {
            throw new ApiException(400, "缺少订单或达人");
        }
        List<JsonObject> all = new ArrayList<>(call.store().find("OrderComments", where));
        all.sort((a, b) -> Long.compare(created(b), created(a)));
        int page = Math.max(1, Orders.integer(call.params, "page"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) {
            JsonObject row = all.get(i);
            JsonObject author = call.store().deref(row.get("user"));
            JsonObject item = new JsonObject();
            item.add("comment", row.get("content"));
            item.add("comntimg", row.has("images") ? row.get("images") : new JsonArray());
            item.addProperty("comntlv", String.valueOf(Orders.integer(row, "star")));
            item.addProperty("comnttime", String.valueOf(created(row) / 1000));
            if (author != null) {
                JsonObject shown = call.output(author);
                item.add("imgurl", shown.has("avatar") && shown.get("avatar").isJsonObject()
                        ? shown.getAsJsonObject("avatar").get("url") : null);
                item.add("nikename", author.get("nickname"));
            }
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("commentlist", list);
        return answer;
    }

    private static long created(JsonObject row) {
        JsonElement at = row.get("createdAt");
        return at != null && at.isJsonPrimitive() && at.getAsJsonPrimitive().isNumber() ? at.getAsLong() : 0;
    }
}
