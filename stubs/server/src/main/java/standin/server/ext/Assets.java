// Part of the stand-in server (stubs/server), standing in for the backend's money functions of the Me tab (withdrawal, income, withdrawals, orders).
package standin.server.ext;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.server.ApiException;
import standin.server.Call;
import standin.server.Extension;
import standin.server.StandInServer;
import standin.server.Store;

/**
 * The Me tab's money: the cloud function withdraw (a withdrawal to a bank card, taken off the balance
 * UserBalance.income and recorded in Withdraw: user, amount, bankName, name, number, status 0 pending /
 * 1 paid / 2 refused) and the legacy REST lists of the signed-in user: my/income (the paid orders the
 * user took), my/withdraw (the user's withdrawals) and order/getlist (the user's orders, e.g. the tips
 * sent). Lists are newest first; the REST rows are shaped as the app's beans read them.
 */
public class Assets implements Extension {

    /** A withdrawal must be above this many yuan. */
    static final int MIN_WITHDRAW = 200;

    @Override
    public void register(StandInServer server) {
        server.cloud("withdraw", this::withdraw);
        server.rest("my/income", this::income);
        server.rest("my/withdraw", this::withdrawals);
        server.rest("order/getlist", this::orders);
    }

    /** {amount, bankName, name, number}: lowers the balance by amount; the new balance. */
    private JsonElement withdraw(Call call) throws ApiException {
        JsonObject user = call.requireUser();
        for (String field : new String[]{"bankName", "name", "number", "amount"}) {
            if (call.param(field) == null || call.param(field).trim().isEmpty()) {
                throw new ApiException(400, "请填写完整的提现信息");
            }
        }
        int amount;
        try {
            amount = Integer.parseInt(call.param("amount").trim());
        } catch (NumberFormatException e) {
            throw new ApiException(400, "提现金额不正确");
        }
        if (amount <= MIN_WITHDRAW) {
            throw new ApiException(400, "提现金额不能小于" + MIN_WITHDRAW);
        }
        Store store = call.store();
        JsonObject where = new JsonObject();
        where.add("user", Store.pointer("_User", Store.string(user, "_id")));
        JsonObject balance = store.first("UserBalance", where);
        int income = balance == null ? 0 : (int) number(balance, "income");
        if (amount > income) {
            throw new ApiException(400, "提现金额超出可提现余额");
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("income", income - amount);
        store.update("UserBalance", Store.string(balance, "_id"), fields);
        JsonObject withdrawal = new JsonObject();
        withdrawal.add("user", where.get("user"));
        withdrawal.addProperty("amount", amount);
        withdrawal.addProperty("bankName", call.param("bankName"));
        withdrawal.addProperty("name", call.param("name"));
        withdrawal.addProperty("number", call.param("number"));
        withdrawal.addProperty("status", 0);
        withdrawal = store.create("Withdraw", withdrawal);
        JsonObject answer = new JsonObject();
        answer.add("withdrawId", withdrawal.get("_id"));
        answer.addProperty("balance", income - amount);
        return answer;
    }

    /** pageSize: the page (from 1, as the app sends it), pagesize: rows a page (10). */
    private JsonElement income(Call call) throws ApiException {
        JsonObject where = new JsonObject();
        where.add("talentUser", me(call));
        where.addProperty("payStatus", 3);
        JsonArray list = new JsonArray();
        for (JsonObject order : page(call, newest(call.store().find("Order", where), "payTime"), "pageSize", "pagesize", 10)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", Store.string(order, "number"));
            item.addProperty("order_price", String.valueOf(number(order, "price")));
            item.addProperty("paid_price", String.valueOf(number(order, "paid")));
            item.addProperty("last_paid_at", String.valueOf(number(order, "payTime")));
            list.add(item);
        }
        return list(list, -1);
    }

    /** pageSize: the page (from 1, as the app sends it); 10 rows a page. */
    private JsonElement withdrawals(Call call) throws ApiException {
        JsonObject where = new JsonObject();
        where.add("user", me(call));
        JsonArray list = new JsonArray();
        for (JsonObject withdrawal : page(call, newest(call.store().find("Withdraw", where), "createdAt"), "pageSize", null, 10)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", Store.string(withdrawal, "_id"));
            item.addProperty("amount", String.valueOf(number(withdrawal, "amount")));
            item.addProperty("created", String.valueOf(number(withdrawal, "createdAt")));
            item.addProperty("status", String.valueOf(number(withdrawal, "status")));
            list.add(item);
        }
        return list(list, -1);
    }

    /**
     * direction: sent (placed by the user) or receive (taken by the user); order_type: Order.type; status:
     * all (or none), 1 unpaid, 2 paid and waiting for the talent, 3 finished, 5 paid (any state);
     * pageIndex: the page (from 1), per_page: rows a page (20). {list, total: all the rows that match}.
     */
    private JsonElement orders(Call call) throws ApiException {
        JsonObject where = new JsonObject();
        where.add("receive".equals(call.param("direction")) ? "talentUser" : "user", me(call));
        if (call.param("order_type") != null && !call.param("order_type").isEmpty()) {
            where.addProperty("type", integer(call.param("order_type")));
        }
        String status = call.param("status");
        if ("1".equals(status)) {
            where.addProperty("payStatus", 1);
            where.addProperty("status", 1);
        } else if ("2".equals(status)) {
            where.addProperty("payStatus", 3);
            where.addProperty("status", 1);
        } else if ("3".equals(status)) {
            where.addProperty("status", 3);
        } else if ("5".equals(status)) {
            where.addProperty("payStatus", 3);
        } else if (status != null && !status.isEmpty() && !"all".equals(status)) {
            throw new ApiException(400, "订单状态不正确");
        }
        Store store = call.store();
        List<JsonObject> found = newest(store.find("Order", where), "createdAt");
        JsonArray list = new JsonArray();
        for (JsonObject order : page(call, found, "pageIndex", "per_page", 20)) {
            JsonObject item = bean(call, order);
            item.add("user", user(call, store.deref(order.get("user"))));
            item.add("talentUser", user(call, store.deref(order.get("talentUser"))));
            JsonObject body = store.deref(order.get("body"));
            if (body != null) {
                JsonObject bodyItem = bean(call, body);
                bodyItem.remove("order");
                JsonObject gift = store.deref(body.get("gift"));
                if (gift != null) {
                    bodyItem.add("gift", bean(call, gift));
                }
                item.add("body", bodyItem);
            }
            list.add(item);
        }
        return list(list, found.size());
    }

    /** A pointer to the signed-in user; refuses the request without one. */
    private static JsonObject me(Call call) throws ApiException {
        return Store.pointer("_User", Store.string(call.requireUser(), "_id"));
    }

    /** The rows by the field, largest first. */
    private static List<JsonObject> newest(List<JsonObject> rows, String field) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, (a, b) -> Long.compare(number(b, field), number(a, field)));
        return sorted;
    }

    /** The rows of the page the params name (pages counted from 1). */
    private static List<JsonObject> page(Call call, List<JsonObject> rows, String pageParam, String sizeParam,
                                         int defaultSize) throws ApiException {
        int page = Math.max(1, integer(call.param(pageParam) == null ? "1" : call.param(pageParam)));
        int size = sizeParam == null || call.param(sizeParam) == null ? defaultSize : integer(call.param(sizeParam));
        if (size < 1) {
            throw new ApiException(400, "每页条数不正确");
        }
        int from = (int) Math.min(rows.size(), (long) (page - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static JsonObject list(JsonArray list, int total) {
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        if (total >= 0) {
            answer.addProperty("total", total);
        }
        return answer;
    }

    /** The row as the app's beans read it: objectId for _id, a file as its url. */
    private static JsonObject bean(Call call, JsonObject row) {
        JsonObject item = call.output(row);
        item.add("objectId", item.remove("_id"));
        for (String key : new ArrayList<>(item.keySet())) {
            JsonElement value = item.get(key);
            if (value.isJsonObject() && "File".equals(Store.string(value.getAsJsonObject(), "__type"))) {
                item.add(key, value.getAsJsonObject().get("url"));
            } else if (Store.isPointer(value)) {
                item.remove(key);
            }
        }
        return item;
    }

    /** The fields of a user that a list shows. */
    private static JsonObject user(Call call, JsonObject row) {
        if (row == null) {
            return null;
        }
        JsonObject bean = bean(call, row);
        JsonObject user = new JsonObject();
        for (String key : new String[]{"objectId", "nickname", "avatar", "gender", "birthdate", "signature",
                "easemobId", "checkStatus"}) {
            if (bean.has(key)) {
                user.add(key, bean.get(key));
            }
        }
        return user;
    }

    private static long number(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber() ? value.getAsLong() : 0;
    }

    private static int integer(String text) throws ApiException {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new ApiException(400, "参数不正确: " + text);
        }
    }
}
