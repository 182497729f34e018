// Part of the stand-in server (stubs/server), standing in for the backend's sign-in side functions (IM id, WeChat openid, GeTui client ids).
package standin.server.ext;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import standin.server.ApiException;
import standin.server.Extension;
import standin.server.StandInServer;
import standin.server.Store;

/**
 * Sign-in side functions: the IM id of a user (cloud bingEasemodId), WeChat's code-for-openid exchange
 * (REST weixin/openid; WeChat's sign-in service is not rebuilt: the ids are derived from the code) and
 * the GeTui push client ids (REST getui/register).
 */
public class AccountFunctions implements Extension {

    @Override
    public void register(StandInServer server) {
        // The signed-in user's IM id: the user id, kept on the user; one that has an id keeps it.
        server.cloud("bingEasemodId", call -> {
            JsonObject user = call.requireUser();
            String id = Store.string(user, "easemobId");
            if (id == null || id.isEmpty()) {
                id = Store.string(user, "_id");
                JsonObject fields = new JsonObject();
                fields.addProperty("easemobId", id);
                fields.addProperty("easemobType", 0);
                call.store().update("_User", id, fields);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("easemobId", id);
            return answer;
        });
        // One code gives one pair of ids, always the same.
        server.rest("weixin/openid", call -> {
            String code = call.param("code");
            if (code == null || code.isEmpty()) {
                throw new ApiException(400, "缺少授权码");
            }
            JsonObject ids = new JsonObject();
            ids.addProperty("openid", "o" + digest("openid:" + code).substring(0, 27));
            ids.addProperty("unionid", "u" + digest("unionid:" + code).substring(0, 27));
            return ids;
        });
        // A client id is kept once, with the user who registered it when there is one.
        server.rest("getui/register", call -> {
            String clientId = call.param("client_id");
            if (clientId == null || clientId.isEmpty()) {
                throw new ApiException(400, "缺少client_id");
            }
            JsonObject where = new JsonObject();
            where.addProperty("clientId", clientId);
            JsonObject row = call.store().first("GeTuiClient", where);
            JsonObject fields = new JsonObject();
            fields.addProperty("clientId", clientId);
            if (call.user() != null) {
                fields.add("user", Store.pointer("_User", Store.string(call.user(), "_id")));
            }
            row = row == null ? call.store().create("GeTuiClient", fields)
                    : call.store().update("GeTuiClient", Store.string(row, "_id"), fields);
            return call.output(row);
        });
    }

    private static String digest(String text) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
