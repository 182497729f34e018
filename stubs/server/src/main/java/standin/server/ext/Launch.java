// Part of the stand-in server (stubs/server), standing in for the backend's start endpoints (splash ad, update check).
package standin.server.ext;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import standin.server.Call;
import standin.server.Extension;
import standin.server.StandInServer;
import standin.server.Store;

/**
 * The legacy REST endpoints of the app's start. marketing/firstScreenAdv: the splash ad (table ScreenAdv:
 * title, image, url, status, index, endAt), the shown one (status 1) not yet ended with the lowest index,
 * or null. appversion/get: the newest android version (table AppVersion: version_code, version_name,
 * content, download_url, force, platform), the one with the highest version_code.
 */
public class Launch implements Extension {

    @Override
    public void register(StandInServer server) {
        server.rest("marketing/firstScreenAdv", call -> {
            long now = System.currentTimeMillis();
            JsonObject shown = null;
            for (JsonObject adv : call.store().rows("ScreenAdv")) {
                boolean live = number(adv, "status") == 1 && (!adv.has("endAt") || number(adv, "endAt") > now);
                if (live && (shown == null || number(adv, "index") < number(shown, "index"))) {
                    shown = adv;
                }
            }
            if (shown == null) {
                return JsonNull.INSTANCE;
            }
            JsonObject out = call.output(shown);
            JsonObject answer = new JsonObject();
            answer.addProperty("title", Store.string(out, "title"));
            JsonElement image = out.get("image");
            answer.add("image", image != null && image.isJsonObject() ? image.getAsJsonObject().get("url") : image);
            answer.addProperty("url", absolute(call, Store.string(out, "url")));
            return answer;
        });
        server.rest("appversion/get", call -> {
            JsonObject newest = null;
            for (JsonObject version : call.store().rows("AppVersion")) {
                if ("android".equals(Store.string(version, "platform"))
                        && (newest == null || number(version, "version_code") > number(newest, "version_code"))) {
                    newest = version;
                }
            }
            if (newest == null) {
                return JsonNull.INSTANCE;
            }
            JsonObject answer = call.output(newest);
            answer.addProperty("download_url", absolute(call, Store.string(newest, "download_url")));
            return answer;
        });
    }

    private static long number(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber() ? value.getAsLong() : 0;
    }

    /** A path on this server made absolute; a full url stays. */
    private static String absolute(Call call, String url) {
        return url == null || url.isEmpty() || url.contains("://") ? url : call.baseUrl() + url;
    }
}
