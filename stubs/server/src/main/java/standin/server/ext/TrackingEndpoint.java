// Part of the stand-in server (stubs/server), standing in for the backend's location report (location/tracking).
package standin.server.ext;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import standin.server.ApiException;
import standin.server.Extension;
import standin.server.StandInServer;
import standin.server.Store;

/**
 * REST location/tracking (form uid, latitude, longitude): a user's reported position. It is kept as a
 * Tracking row and, for a known uid, becomes the user's location ([longitude, latitude]).
 */
public class TrackingEndpoint implements Extension {

    @Override
    public void register(StandInServer server) {
        server.rest("location/tracking", call -> {
            double latitude;
            double longitude;
            try {
                latitude = Double.parseDouble(call.param("latitude"));
                longitude = Double.parseDouble(call.param("longitude"));
            } catch (NullPointerException | NumberFormatException e) {
                throw new ApiException(400, "位置不正确");
            }
            if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
                throw new ApiException(400, "位置不正确");
            }
            JsonArray point = new JsonArray();
            point.add(longitude);
            point.add(latitude);
            JsonObject row = new JsonObject();
            row.add("location", point);
            String uid = call.param("uid");
            JsonObject user = uid == null ? null : call.store().get("_User", uid);
            if (user != null) {
                row.add("user", Store.pointer("_User", uid));
                JsonObject fields = new JsonObject();
                fields.add("location", point);
                call.store().update("_User", uid, fields);
            }
            call.store().create("Tracking", row);
            return null;
        });
    }
}
