// Part of the stand-in server (stubs/server), standing in for the backend's album functions (likes, shares, comments).
package standin.server.ext;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.server.ApiException;
import standin.server.Call;
import standin.server.Extension;
import standin.server.StandInServer;
import standin.server.Store;

/**
 * Cloud functions on a talent's album (short video): like and unlike by the signed-in user, share count,
 * comments. Each keeps the album's likeCount / shareCount / commentCount in step with its rows.
 */
public class AlbumFunctions implements Extension {

    @Override
    public void register(StandInServer server) {
        server.cloud("addLike", call -> {
            JsonObject user = call.requireUser();
            JsonObject album = album(call);
            if (like(call, album, user) != null) {
                throw new ApiException(400, "已赞过");
            }
            JsonObject row = new JsonObject();
            row.add("album", Store.pointer("Album", id(album)));
            row.add("user", Store.pointer("_User", id(user)));
            call.store().create("AlbumLike", row);
            return count(call, album, "likeCount", 1);
        });
        server.cloud("removeLike", call -> {
            JsonObject user = call.requireUser();
            JsonObject album = album(call);
            JsonObject like = like(call, album, user);
            if (like == null) {
                throw new ApiException(400, "尚未点赞");
            }
            call.store().delete("AlbumLike", id(like));
            return count(call, album, "likeCount", -1);
        });
        server.cloud("addShareCount", call -> count(call, album(call), "shareCount", 1));
        server.cloud("addAlbumComment", call -> {
            JsonObject user = call.requireUser();
            JsonObject album = album(call);
            String content = call.param("content");
            if (content == null || content.trim().isEmpty()) {
                throw new ApiException(400, "评论不能为空");
            }
            JsonObject row = new JsonObject();
            row.add("album", Store.pointer("Album", id(album)));
            row.add("user", Store.pointer("_User", id(user)));
            row.addProperty("content", content.trim());
            row.addProperty("status", 1);
            JsonObject comment = call.store().create("AlbumComment", row);
            JsonObject answer = count(call, album, "commentCount", 1);
            answer.addProperty("objectId", id(comment));
            return answer;
        });
    }

    private static JsonObject album(Call call) throws ApiException {
        JsonObject album = call.store().get("Album", call.param("albumId"));
        if (album == null) {
            throw new ApiException(404, "作品不存在");
        }
        return album;
    }

    private static JsonObject like(Call call, JsonObject album, JsonObject user) {
        JsonObject where = new JsonObject();
        where.addProperty("album._id", id(album));
        where.addProperty("user._id", id(user));
        return call.store().first("AlbumLike", where);
    }

    /** Moves the album's counter by delta (never below 0); answers {counter: new value}. */
    private static JsonObject count(Call call, JsonObject album, String counter, int delta) {
        JsonElement old = album.get(counter);
        int value = Math.max(0, (old != null && old.isJsonPrimitive() ? old.getAsInt() : 0) + delta);
        JsonObject fields = new JsonObject();
        fields.addProperty(counter, value);
        call.store().update("Album", id(album), fields);
        JsonObject answer = new JsonObject();
        answer.addProperty(counter, value);
        return answer;
    }

    private static String id(JsonObject row) {
        return Store.string(row, "_id");
    }
}
