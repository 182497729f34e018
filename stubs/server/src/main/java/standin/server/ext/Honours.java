// Part of the stand-in server (stubs/server), standing in for the backend's honour (medal) endpoints and its talent detail.
package standin.server.ext;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.server.ApiException;
import standin.server.Call;
import standin.server.Extension;
import standin.server.StandInServer;
import standin.server.Store;

/**
 * The legacy REST endpoints of a talent's honours: medals (table Medal) and who got them (UserMedal: user,
 * medal). user/allhonor: the images of the medals a user got; medal/lists: every medal, got or not;
 * medal/details: one medal, when the user got it and how many people have it; medal/hasNewMedal: the signed-in
 * user's newest medal not yet announced (UserMedal announced), marked announced as it is answered, or null. talent/detail: a talent's page
 * (did): the programme (Program), the medals got, the approved album (Album status 1) and the pictures of
 * the gifts of the paid gift orders (Order type 3, payStatus 3) the talent got.
 */
public class Honours implements Extension {

    @Override
    public void register(StandInServer server) {
        server.rest("user/allhonor", call -> {
            JsonArray images = new JsonArray();
            for (JsonObject got : got(call, user(call, "uid"), null)) {
                JsonObject medal = call.store().deref(got.get("medal"));
                if (medal != null) {
                    images.add(image(call, medal));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("honor", images);
            return answer;
        });
        server.rest("medal/lists", call -> {
            String user = user(call, "did");
            JsonObject answer = new JsonObject();
            for (JsonObject medal : call.store().rows("Medal")) {
                JsonObject item = describe(call, medal);
                item.addProperty("acquired", !got(call, user, medal).isEmpty());
                item.addProperty("id", Long.parseLong(Store.string(medal, "_id")));
                answer.add(Store.string(medal, "_id"), item);
            }
            return answer;
        });
        server.rest("medal/hasNewMedal", call -> {
            JsonObject newest = null;
            for (JsonObject got : got(call, call.user() == null ? null : Store.string(call.user(), "_id"), null)) {
                boolean announced = got.has("announced") && got.get("announced").getAsBoolean();
                if (!announced && (newest == null || got.get("createdAt").getAsLong() > newest.get("createdAt").getAsLong())) {
                    newest = got;
                }
            }
            JsonObject medal = newest == null ? null : call.store().deref(newest.get("medal"));
            if (medal == null) {
                return JsonNull.INSTANCE;
            }
            JsonObject announced = new JsonObject();
            announced.addProperty("announced", true);
            call.store().update("UserMedal", Store.string(newest, "_id"), announced);
            return describe(call, medal);
        });
        server.rest("medal/details", call -> {
            JsonObject medal = call.store().get("Medal", call.param("medal_id"));
            if (medal == null) {
                throw new ApiException(404, "徽章不存在");
            }
            JsonObject answer = describe(call, medal);
            List<JsonObject> mine = got(call, user(call, "did"), medal);
            answer.addProperty("acquired", mine.size() > 0);
            answer.addProperty("acquired_at", mine.size() > 0 ? mine.get(0).get("createdAt").getAsLong() : 0);
            answer.addProperty("peoples", got(call, null, medal).size());
            return answer;
        });
        server.rest("talent/detail", this::detail);
    }

    private JsonElement detail(Call call) {
        String user = user(call, "did");
        JsonObject answer = new JsonObject();
        answer.addProperty("did", user);
        JsonObject mine = new JsonObject();
        mine.add("user", Store.pointer("_User", user));
        JsonObject program = call.store().first("Program", mine);
        if (program != null) {
            JsonObject leProgram = new JsonObject();
            leProgram.addProperty("objectId", Store.string(program, "_id"));
            for (String key : new String[]{"type", "name", "description", "duration", "price", "speedup", "firstPayment", "instalment"}) {
                leProgram.add(key, program.get(key));
            }
            leProgram.addProperty("userId", user);
            answer.add("program", leProgram);
            JsonObject programmes = new JsonObject();
            programmes.addProperty("id", Store.string(program, "_id"));
            programmes.addProperty("name", Store.string(program, "name"));
            programmes.addProperty("resprice", Store.string(program, "price"));
            programmes.addProperty("speedprice", Store.string(program, "speedup"));
            programmes.addProperty("timedec", Store.string(program, "duration") + "分钟");
            answer.add("programmes", programmes);
        }
        JsonArray medals = new JsonArray();
        for (JsonObject got : got(call, user, null)) {
            JsonObject medal = call.store().deref(got.get("medal"));
            if (medal != null) {
                JsonObject item = new JsonObject();
                item.addProperty("id", Store.string(got, "_id"));
                item.addProperty("uid", user);
                item.addProperty("medal_id", Store.string(medal, "_id"));
                item.addProperty("medal_title", Store.string(medal, "title"));
                item.add("medal_image", image(call, medal));
                item.addProperty("created", got.get("createdAt").getAsLong() / 1000);
                medals.add(item);
            }
        }
        answer.add("medals", medals);
        JsonArray photos = new JsonArray();
        mine.addProperty("status", 1);
        for (JsonObject album : call.store().find("Album", mine)) {
            JsonObject out = call.output(album);
            boolean video = album.get("type").getAsInt() == 2;
            JsonObject item = new JsonObject();
            item.addProperty("albumid", Store.string(album, "_id"));
            item.addProperty("type", video ? "video" : "image");
            item.add("imgurl", out.getAsJsonObject(out.has("thumbnail") ? "thumbnail" : "file").get("url"));
            item.add(video ? "videourl" : "imgurl_large", out.getAsJsonObject("file").get("url"));
            photos.add(item);
        }
        answer.add("photolist", photos);
        JsonArray rewards = new JsonArray();
        JsonObject paid = new JsonObject();
        paid.add("talentUser", Store.pointer("_User", user));
        paid.addProperty("type", 3);
        paid.addProperty("payStatus", 3);
        for (JsonObject order : call.store().find("Order", paid)) {
            JsonObject giftOrder = call.store().deref(order.get("body"));
            JsonObject gift = giftOrder == null ? null : call.store().deref(giftOrder.get("gift"));
            if (gift != null) {
                rewards.add(image(call, gift));
            }
        }
        answer.add("rewards", rewards);
        return answer;
    }

    /** The user the param names, else the signed-in user. */
    private static String user(Call call, String param) {
        String id = call.param(param);
        if ((id == null || id.isEmpty()) && call.user() != null) {
            id = Store.string(call.user(), "_id");
        }
        return id;
    }

    /** The UserMedal rows of the user (any user when null) and the medal (any when null). */
    private static List<JsonObject> got(Call call, String user, JsonObject medal) {
        JsonObject where = new JsonObject();
        if (user != null) {
            where.add("user", Store.pointer("_User", user));
        }
        if (medal != null) {
            where.add("medal", Store.pointer("Medal", Store.string(medal, "_id")));
        }
        return user == null && medal == null ? new ArrayList<JsonObject>() : call.store().find("UserMedal", where);
    }

    private static JsonObject describe(Call call, JsonObject medal) {
        JsonObject item = new JsonObject();
        item.addProperty("title", Store.string(medal, "title"));
        item.addProperty("desc", Store.string(medal, "desc"));
        item.add("image", image(call, medal));
        return item;
    }

    private static JsonElement image(Call call, JsonObject medal) {
        JsonObject out = call.output(medal);
        JsonElement image = out.get("image");
        return image != null && image.isJsonObject() ? image.getAsJsonObject().get("url") : image;
    }
}
