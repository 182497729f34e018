package standin.server;

import com.google.gson.JsonElement;

/**
 * What the stand-in server runs for a cloud function or a REST endpoint: computes the answer from the
 * store and the request. Throw ApiException to refuse.
 */
public interface Endpoint {

    JsonElement answer(Call call) throws Exception;
}
