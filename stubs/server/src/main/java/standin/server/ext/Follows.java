package standin.server.ext;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.server.ApiException;
import standin.server.Call;
import standin.server.Extension;
import standin.server.StandInServer;
import standin.server.Store;

/**
 * The stand-in server's follow functions addFollowee and removeFollowee {userId}. A Followee row keeps the
 * follower in "followee" and the followed user in "user" (as the app counts fans and follows).
 */
public class Follows implements Extension {

    @Override
    public void register(StandInServer server) {
        server.cloud("addFollowee", call -> follow(call, true));
        server.cloud("removeFollowee", call -> follow(call, false));
    }

    private JsonElement follow(Call call, boolean add) throws ApiException {
        JsonObject me = call.requireUser();
        String target = call.param("userId");
        if (target == null || call.store().get("_User", target) == null) {
            throw new ApiException(404, "用户不存在");
        }
        String myId = Store.string(me, "_id");
        if (target.equals(myId)) {
            throw new ApiException(400, "不能关注自己");
        }
        JsonObject where = new JsonObject();
        where.add("followee", Store.pointer("_User", myId));
        where.add("user", Store.pointer("_User", target));
        JsonObject row = call.store().first("Followee", where);
        if (add && row == null) {
            call.store().create("Followee", where);
        } else if (!add && row != null) {
            call.store().delete("Followee", Store.string(row, "_id"));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("follow", add);
        answer.addProperty("fans", call.store().find("Followee", userOnly(target)).size());
        return answer;
    }

    private static JsonObject userOnly(String userId) {
        JsonObject where = new JsonObject();
        where.add("user", Store.pointer("_User", userId));
        return where;
    }
}
