package standin.server.ext;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.server.ApiException;
import standin.server.Call;
import standin.server.Extension;
import standin.server.StandInServer;
import standin.server.Store;

/**
 * The stand-in server's functions of the Me tab: REST message/checknewmessage (any unread Message of the user),
 * user/getdinfo (a user's card), user/unfocus (stop following), cloud addUserTags (the user's labels, in order),
 * cloud packageCoupon (usable vouchers of one type into a Package a friend can receive), REST coupon/getpkg (a
 * package's vouchers by programme) and share/getInfo (what a shared package shows); for the native apply form
 * setting/programmeTypes (the talent categories of Tag), setting/programmemins (the programmes' durations),
 * setting/nations (the rows of Nation) and talent/edit (a talent's own edit).
 */
public class MeFunctions implements Extension {

    /** Levels of talent points, as the app counts them (level n from TALENT_LEVELS[n-1] points). */
    private static final int[] TALENT_LEVELS = {0, 100, 300, 600, 1000, 2000, 4000, 8000, 15000, 30000};

    @Override
    public void register(StandInServer server) {
        server.rest("message/checknewmessage", call -> {
            JsonObject where = new JsonObject();
            where.add("user", Orders.pointer("_User", call.requireUser()));
            where.addProperty("status", "0");
            JsonObject answer = new JsonObject();
            answer.addProperty("unread", call.store().first("Message", where) != null);
            return answer;
        });
        server.rest("user/getdinfo", this::dinfo);
        server.rest("user/unfocus", call -> {
            JsonObject where = new JsonObject();
            where.add("followee", Orders.pointer("_User", call.requireUser()));
            where.add("user", Store.pointer("_User", call.param("did")));
            JsonObject follow = call.store().first("Followee", where);
            if (follow == null) {
                throw new ApiException(400, "未关注该用户");
            }
            call.store().delete("Followee", Store.string(follow, "_id"));
            JsonObject answer = new JsonObject();
            answer.addProperty("issuccess", "Y");
            return answer;
        });
        server.cloud("addUserTags", this::tags);
        server.cloud("packageCoupon", this::pack);
        server.rest("coupon/getpkg", this::pkg);
        server.rest("setting/programmeTypes", call -> {
            JsonObject types = new JsonObject();
            for (JsonObject tag : call.store().rows("Tag")) {
                JsonObject parent = call.store().deref(tag.get("parentTag"));
                if (parent != null && Orders.integer(tag, "type") == 1 && Orders.integer(tag, "status") == 1) {
                    types.add(Store.string(tag, "_id"), tag.get("name"));
                }
            }
            return types;
        });
        server.rest("setting/nations", call -> {
            JsonObject nations = new JsonObject();
            for (JsonObject nation : call.store().rows("Nation")) {
                nations.add(Store.string(nation, "_id"), nation.get("name"));
            }
            return nations;
        });
        server.rest("setting/programmemins", call -> {
            JsonObject mins = new JsonObject();
            for (JsonObject program : call.store().rows("Program")) {
                int duration = Orders.integer(program, "duration");
                JsonObject item = new JsonObject();
                item.addProperty("mins", String.valueOf(duration));
                item.addProperty("text", duration + "分钟");
                if (duration > 0) {
                    mins.add(String.valueOf(duration), item);
                }
            }
            return mins;
        });
        server.rest("talent/edit", this::editTalent);
        server.rest("share/getInfo", call -> {
            JsonObject pkg = call.store().get("Package", call.param("pkg_id"));
            if (pkg == null) {
                throw new ApiException(404, "券包不存在");
            }
            JsonObject owner = call.store().deref(pkg.get("user"));
            String name = owner == null ? "好友" : Store.string(owner, "nickname");
            JsonObject answer = new JsonObject();
            answer.addProperty("title", name + "送你" + Orders.integer(pkg, "total") + "张" + kind(Orders.integer(pkg, "type")));
            answer.addProperty("desc", "还剩" + Orders.integer(pkg, "last") + "张，先到先得");
            answer.addProperty("url", call.baseUrl() + "#/voucher?id=" + Store.string(pkg, "_id"));
            JsonObject shown = owner == null ? null : call.output(owner);
            answer.add("img", shown != null && shown.has("avatar") && shown.get("avatar").isJsonObject()
                    ? shown.getAsJsonObject("avatar").get("url") : null);
            return answer;
        });
    }

    /** {did}: the card of user did, else of the signed-in user. */
    private JsonElement dinfo(Call call) throws ApiException {
        String did = call.param("did");
        JsonObject user = did == null || did.isEmpty() ? call.requireUser() : call.store().get("_User", did);
        if (user == null) {
            throw new ApiException(404, "用户不存在");
        }
        JsonObject shown = call.output(user);
        JsonObject answer = new JsonObject();
        answer.add("did", user.get("_id"));
        answer.add("dimg", shown.has("avatar") && shown.get("avatar").isJsonObject()
                ? shown.getAsJsonObject("avatar").get("url") : null);
        answer.add("nikename", user.get("nickname"));
        long birth = user.has("birthdate") ? user.get("birthdate").getAsLong() : 0;
        answer.addProperty("age", String.valueOf(birth == 0 ? 0 : age(birth)));
        answer.addProperty("birthdate", birth == 0 ? "" : String.valueOf(birth));
        answer.addProperty("daRen", Orders.integer(user, "checkStatus") == 1);
        answer.addProperty("gender", String.valueOf(Orders.integer(user, "gender")));
        int points = Orders.integer(user, "talentPoints");
        int lv = 0;
        while (lv < TALENT_LEVELS.length && points >= TALENT_LEVELS[lv]) {
            lv++;
        }
        answer.addProperty("lv", String.valueOf(lv));
        JsonArray labels = new JsonArray();
        List<String> names = new ArrayList<>();
        for (JsonObject tag : userTags(call, user)) {
            JsonObject label = new JsonObject();
            label.add("id", tag.get("_id"));
            label.add("name", tag.get("name"));
            labels.add(label);
            names.add(Store.string(tag, "name"));
        }
        answer.addProperty("label", String.join(" ", names));
        JsonObject talentInfo = new JsonObject();
        talentInfo.add("labels", labels);
        answer.add("talentInfo", talentInfo);
        return answer;
    }

    private static int age(long birth) {
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birth);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** The tags of the user, in their index order. */
    private static List<JsonObject> userTags(Call call, JsonObject user) {
        JsonObject where = new JsonObject();
        where.add("user", Orders.pointer("_User", user));
        List<JsonObject> rows = call.store().find("UserTag", where);
        rows.sort((a, b) -> Integer.compare(Orders.integer(a, "index"), Orders.integer(b, "index")));
        List<JsonObject> tags = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject tag = call.store().deref(row.get("tag"));
            if (tag != null) {
                tags.add(tag);
            }
        }
        return tags;
    }

    /** {tags}: comma-separated Tag ids that become the user's labels, in that order (empty: none). */
    private JsonElement tags(Call call) throws ApiException {
        JsonObject user = call.requireUser();
        List<JsonObject> chosen = new ArrayList<>();
        String ids = call.param("tags");
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JsonObject tag = call.store().get("Tag", id.trim());
            if (tag == null) {
                throw new ApiException(404, "标签不存在");
            }
            chosen.add(tag);
        }
        JsonObject where = new JsonObject();
        where.add("user", Orders.pointer("_User", user));
        for (JsonObject old : call.store().find("UserTag", where)) {
            call.store().delete("UserTag", Store.string(old, "_id"));
        }
        JsonArray saved = new JsonArray();
        for (int i = 0; i < chosen.size(); i++) {
            JsonObject row = new JsonObject();
            row.add("user", Orders.pointer("_User", user));
            row.add("tag", Orders.pointer("Tag", chosen.get(i)));
            row.addProperty("index", i);
            call.store().create("UserTag", row);
            saved.add(chosen.get(i).get("_id"));
        }
        JsonObject answer = new JsonObject();
        answer.add("tags", saved);
        return answer;
    }

    /**
     * {coupons, type}: the user's usable vouchers (comma-separated ids), all of the given type, leave the
     * voucher list into a new Package {user, type, total, last, end, coupons}; answers its id.
     */
    private JsonElement pack(Call call) throws ApiException {
        JsonObject user = call.requireUser();
        int type = Orders.integer(call.params, "type");
        JsonArray coupons = new JsonArray();
        long end = Long.MAX_VALUE;
        List<JsonObject> found = new ArrayList<>();
        String ids = call.param("coupons");
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            JsonObject coupon = id.trim().isEmpty() ? null : call.store().get("Coupon", id.trim());
            if (coupon == null || !Store.string(user, "_id").equals(Orders.id(coupon.get("user")))) {
                throw new ApiException(404, "券不存在");
            }
            if (Orders.integer(coupon, "type") != type) {
                throw new ApiException(400, "只能打包同一种券");
            }
            if (Orders.integer(coupon, "status") != 4 || coupon.get("end").getAsLong() <= System.currentTimeMillis()
                    || found.contains(coupon)) {
                throw new ApiException(400, "券不可用");
            }
            found.add(coupon);
            coupons.add(Orders.pointer("Coupon", coupon));
            end = Math.min(end, coupon.get("end").getAsLong());
        }
        if (found.isEmpty()) {
            throw new ApiException(400, "请选择要打包的券");
        }
        for (JsonObject coupon : found) {
            JsonObject packed = new JsonObject();
            packed.addProperty("status", 3);
            call.store().update("Coupon", Store.string(coupon, "_id"), packed);
        }
        JsonObject pkg = new JsonObject();
        pkg.add("user", Orders.pointer("_User", user));
        pkg.addProperty("type", type);
        pkg.addProperty("total", found.size());
        pkg.addProperty("last", found.size());
        pkg.addProperty("end", end);
        pkg.add("coupons", coupons);
        pkg = call.store().create("Package", pkg);
        JsonObject answer = new JsonObject();
        answer.add("id", pkg.get("_id"));
        return answer;
    }

    /**
     * {id}: a package: how many were taken and are left, its end, the seconds it is still valid (timeout) and
     * whether it expired (overdued "1", else "0"), and its vouchers grouped by programme.
     */
    private JsonElement pkg(Call call) throws ApiException {
        JsonObject pkg = call.store().get("Package", call.param("id"));
        if (pkg == null) {
            throw new ApiException(404, "券包不存在");
        }
        long end = pkg.has("end") ? pkg.get("end").getAsLong() : 0;
        JsonObject answer = new JsonObject();
        answer.add("id", pkg.get("_id"));
        answer.addProperty("shared", String.valueOf(Orders.integer(pkg, "total") - Orders.integer(pkg, "last")));
        answer.addProperty("last", String.valueOf(Orders.integer(pkg, "last")));
        long timeout = Math.max(0, (end - System.currentTimeMillis()) / 1000);
        answer.addProperty("timeout", String.valueOf(timeout));
        answer.addProperty("overdued", timeout > 0 ? "0" : "1");
        answer.addProperty("end_time", String.valueOf(end / 1000));
        Map<String, JsonObject> byProgram = new LinkedHashMap<>();
        JsonObject info = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement pointer : pkg.has("coupons") ? pkg.getAsJsonArray("coupons") : new JsonArray()) {
            JsonObject coupon = call.store().deref(pointer);
            JsonObject program = coupon == null ? null : call.store().deref(coupon.get("program"));
            String key = program == null ? "" : Store.string(program, "_id");
            JsonObject item = byProgram.get(key);
            if (item == null) {
                item = new JsonObject();
                item.addProperty("programme_id", key);
                item.addProperty("face_price", String.valueOf(Orders.integer(coupon == null ? new JsonObject() : coupon, "price")));
                item.addProperty("end_time", String.valueOf(coupon == null ? 0 : coupon.get("end").getAsLong() / 1000));
                item.addProperty("total", 0);
                byProgram.put(key, item);
                list.add(item);
                JsonObject talent = program == null ? null : call.store().deref(program.get("user"));
                if (talent != null) {
                    JsonObject shown = call.output(talent);
                    JsonObject about = new JsonObject();
                    about.add("avatar", shown.has("avatar") && shown.get("avatar").isJsonObject()
                            ? shown.getAsJsonObject("avatar").get("url") : null);
                    about.add("nickname", talent.get("nickname"));
                    about.add("programme_name", program.get("name"));
                    about.add("uid", talent.get("_id"));
                    info.add(key, about);
                }
            }
            item.addProperty("total", item.get("total").getAsInt() + 1);
        }
        answer.add("list", list);
        answer.add("programme_info", info);
        return answer;
    }

    /** A talent's own edit of the native form: contact fields on Talent, specialty on the user, the programme. */
    private JsonElement editTalent(Call call) throws ApiException {
        JsonObject user = call.requireUser();
        if (Orders.integer(user, "checkStatus") != 1) {
            throw new ApiException(403, "还不是艺星人");
        }
        JsonObject specialty = new JsonObject();
        put(specialty, "specialty", call.param("specialty"));
        call.store().update("_User", Store.string(user, "_id"), specialty);
        JsonObject talent = call.store().deref(user.get("talent"));
        if (talent != null) {
            JsonObject fields = new JsonObject();
            put(fields, "wechat", call.param("wechat"));
            put(fields, "phone", call.param("mobile"));
            call.store().update("Talent", Store.string(talent, "_id"), fields);
        }
        JsonObject where = new JsonObject();
        where.add("user", Orders.pointer("_User", user));
        JsonObject program = call.store().first("Program", where);
        if (program != null) {
            JsonObject fields = new JsonObject();
            put(fields, "name", call.param("programme_name"));
            put(fields, "description", call.param("programme_intro"));
            String mins = call.param("programme_mins");
            if (mins != null && mins.matches("\\d+")) {
                fields.addProperty("duration", Integer.parseInt(mins));
            }
            call.store().update("Program", Store.string(program, "_id"), fields);
        }
        return new JsonObject();
    }

    private static void put(JsonObject fields, String key, String value) {
        if (value != null && !value.isEmpty()) {
            fields.addProperty(key, value);
        }
    }

    private static String kind(int type) {
        return type == 1 ? "节目券" : type == 2 ? "加速券" : "抵值券";
    }
}
