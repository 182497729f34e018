// Stand-in (stubs/retrofit) for Retrofit 2's Converter.
package retrofit2;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Turns a response body into an object, or an object into a request body.
 */
public interface Converter<F, T> {

    T convert(F value) throws IOException;

    /**
     * Makes converters for the types it knows; null for the others.
     */
    abstract class Factory {

        /** For the body of a 2xx answer of the given type. */
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                                Retrofit retrofit) {
            return null;
        }

        /** For a named @Part that is neither a RequestBody nor a MultipartBody.Part. */
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            return null;
        }
    }
}
