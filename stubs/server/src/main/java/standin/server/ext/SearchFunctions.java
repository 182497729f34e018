// Part of the stand-in server (stubs/server), standing in for the backend's programme search (searchProgram).
package standin.server.ext;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import standin.server.Call;
import standin.server.Extension;
import standin.server.StandInServer;
import standin.server.Store;

/**
 * Cloud function searchProgram {query, size, from}: the programmes of approved talents (checkStatus 1)
 * whose name, description, or talent's nickname or specialty hold every word of the query (case
 * ignored). Answers {total, result: [{id}, ..]} for the matches from "from", at most "size" of them.
 */
public class SearchFunctions implements Extension {

    @Override
    public void register(StandInServer server) {
        server.cloud("searchProgram", call -> {
            String query = call.param("query");
            String[] words = query == null ? new String[0] : query.trim().toLowerCase(Locale.ROOT).split("\\s+");
            List<String> ids = new ArrayList<>();
            if (query != null && !query.trim().isEmpty()) {
                for (JsonObject program : call.store().rows("Program")) {
                    JsonObject user = call.store().deref(program.get("user"));
                    if (user == null || !user.has("checkStatus") || user.get("checkStatus").getAsInt() != 1) {
                        continue;
                    }
                    String text = (text(program, "name") + " " + text(program, "description") + " "
                            + text(user, "nickname") + " " + text(user, "specialty")).toLowerCase(Locale.ROOT);
                    boolean all = true;
                    for (String word : words) {
                        all &= text.contains(word);
                    }
                    if (all) {
                        ids.add(Store.string(program, "_id"));
                    }
                }
            }
            int from = Math.max(0, number(call, "from", 0));
            int size = Math.max(0, number(call, "size", 10));
            JsonArray result = new JsonArray();
            for (int i = from; i < ids.size() && i < from + size; i++) {
                JsonObject hit = new JsonObject();
                hit.addProperty("id", ids.get(i));
                result.add(hit);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("total", ids.size());
            answer.add("result", result);
            return answer;
        });
    }

    private static String text(JsonObject row, String key) {
        String value = Store.string(row, key);
        return value == null ? "" : value;
    }

    private static int number(Call call, String name, int otherwise) {
        JsonElement value = call.params.get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsInt() : otherwise;
    }
}
