// Stand-in (stubs/retrofit): how one method of a service interface is read and turned into a request.
package retrofit2;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.GField;
import retrofit2.http.GFieldMap;
import retrofit2.http.GObject;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The annotations of one service method, read once.
 * <p>
 * Fields (@Field, @GField, @GFieldMap, @GObject) go into the form body of a @FormUrlEncoded method,
 * into form-data parts of a @Multipart method, else into the query of the URL. A value that is an
 * array or an Iterable gives one field per element under the same name; any other value is sent as
 * its String.valueOf; null is left out. @GObject sends every non-static field of the object, its
 * superclasses' too, under the Java field's name (private ones included).
 */
final class ServiceMethod {

    private final Retrofit retrofit;
    private final Method method;
    private final String httpMethod;
    private final String relativeUrl;
    private final boolean formEncoded;
    private final boolean multipart;
    private final Annotation[] parameterKinds;
    private final Converter<?, RequestBody>[] partConverters;
    private final CallAdapter<?> callAdapter;
    final Converter<ResponseBody, ?> responseConverter;

    @SuppressWarnings("unchecked")
    ServiceMethod(Retrofit retrofit, Method method) {
        this.retrofit = retrofit;
        this.method = method;
        GET get = method.getAnnotation(GET.class);
        POST post = method.getAnnotation(POST.class);
        // Unlike Retrofit, only @GET and @POST are read; a method with @PUT, @DELETE or another
        // HTTP method annotation gets the error below.
        if (get == null && post == null) {
            throw error("HTTP method annotation is required (e.g., @GET, @POST, etc.).");
        }
        httpMethod = get != null ? "GET" : "POST";
        relativeUrl = get != null ? get.value() : post.value();
        // Unlike Retrofit, which throws when both @FormUrlEncoded and @Multipart are present, form
        // encoding wins here.
        formEncoded = method.isAnnotationPresent(FormUrlEncoded.class);
        multipart = method.isAnnotationPresent(Multipart.class);

        Annotation[][] annotations = method.getParameterAnnotations();
        Type[] types = method.getGenericParameterTypes();
        parameterKinds = new Annotation[types.length];
        partConverters = new Converter[types.length];
        for (int i = 0; i < types.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation.annotationType().getName().startsWith("retrofit2.http.")) {
                    // Unlike Retrofit, which throws when a parameter has two of its annotations,
                    // the last one found wins here; a retrofit2.http annotation that toRequest
                    // does not handle, such as Retrofit's @Query, @Path or @Header, passes this
                    // check, but its argument never reaches the request.
                    parameterKinds[i] = annotation;
                }
            }
            if (parameterKinds[i] == null) {
                throw error("No Retrofit annotation found. (parameter #" + (i + 1) + ")");
            }
            if (parameterKinds[i] instanceof Part && !((Part) parameterKinds[i]).value().isEmpty()
                    && types[i] != RequestBody.class) {
                partConverters[i] = retrofit.requestBodyConverter(types[i], annotations[i], method.getAnnotations());
            }
        }

        Type returnType = method.getGenericReturnType();
        callAdapter = retrofit.callAdapter(returnType, method.getAnnotations());
        Type responseType;
        if (callAdapter != null) {
            responseType = callAdapter.responseType();
        } else if (returnType instanceof ParameterizedType && ((ParameterizedType) returnType).getRawType() == Call.class) {
            responseType = CallAdapter.Factory.getParameterUpperBound(0, (ParameterizedType) returnType);
        } else {
            throw error("Unable to create call adapter for " + returnType);
        }
        responseConverter = retrofit.responseBodyConverter(responseType, method.getAnnotations());
    }

    private IllegalArgumentException error(String message) {
        return new IllegalArgumentException(message + "\n    for method "
                + method.getDeclaringClass().getSimpleName() + "." + method.getName());
    }

    Object invoke(Object[] args) {
        OkHttpCall<Object> call = new OkHttpCall<>(retrofit.callFactory, this, args);
        return callAdapter != null ? callAdapter.adapt(call) : call;
    }

    /** Where the fields of a request go: form body, multipart parts or URL query. */
    private interface FieldSink {
        void add(String name, String value);
    }

    @SuppressWarnings("unchecked")
    Request toRequest(Object[] args) throws IOException {
        HttpUrl resolved = retrofit.baseUrl().resolve(relativeUrl);
        if (resolved == null) {
            throw error("Malformed URL. Base: " + retrofit.baseUrl() + ", Relative: " + relativeUrl);
        }
        final HttpUrl.Builder url = resolved.newBuilder();
        final FormBody.Builder form = new FormBody.Builder();
        final MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
        FieldSink sink;
        if (formEncoded) {
            sink = new FieldSink() {
                @Override
                public void add(String name, String value) {
                    form.add(name, value);
                }
            };
        } else if (multipart) {
            sink = new FieldSink() {
                @Override
                public void add(String name, String value) {
                    parts.addFormDataPart(name, value);
                }
            };
        } else {
            // Unlike Retrofit, which rejects @Field without @FormUrlEncoded, fields of a plain
            // method go into the URL query, for POST as well as GET.
            sink = new FieldSink() {
                @Override
                public void add(String name, String value) {
                    url.addQueryParameter(name, value);
                }
            };
        }

        for (int i = 0; i < args.length; i++) {
            Annotation kind = parameterKinds[i];
            Object value = args[i];
            if (kind instanceof retrofit2.http.Field) {
                addField(sink, ((retrofit2.http.Field) kind).value(), value);
            } else if (kind instanceof GField) {
                addField(sink, ((GField) kind).value(), value);
            } else if (kind instanceof GFieldMap) {
                if (value != null) {
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                        addField(sink, String.valueOf(entry.getKey()), entry.getValue());
                    }
                }
            } else if (kind instanceof GObject) {
                addObjectFields(sink, value);
            } else if (kind instanceof Part) {
                addPart(parts, ((Part) kind).value(), value, (Converter<Object, RequestBody>) partConverters[i]);
            }
        }

        RequestBody body = null;
        if (formEncoded) {
            body = form.build();
        } else if (multipart) {
            body = parts.build();
        } else if ("POST".equals(httpMethod)) {
            body = RequestBody.create(null, new byte[0]);
        }
        // Unlike Retrofit, which rejects @FormUrlEncoded or @Multipart on a GET when the method is
        // read, here OkHttp throws IllegalArgumentException only when the call runs, because GET
        // may not have a body.
        return new Request.Builder().url(url.build()).method(httpMethod, body).build();
    }

    private static void addField(FieldSink sink, String name, Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof Iterable) {
            for (Object element : (Iterable<?>) value) {
                addField(sink, name, element);
            }
        } else if (value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                addField(sink, name, Array.get(value, i));
            }
        } else {
            sink.add(name, String.valueOf(value));
        }
    }

    private static void addObjectFields(FieldSink sink, Object request) {
        if (request == null) {
            return;
        }
        for (Class<?> type = request.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    addField(sink, field.getName(), field.get(request));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static void addPart(MultipartBody.Builder parts, String name, Object value,
                                Converter<Object, RequestBody> converter) throws IOException {
        if (value == null) {
            return;
        }
        if (value instanceof MultipartBody.Part) {
            parts.addPart((MultipartBody.Part) value);
        } else if (value instanceof Iterable) {
            for (Object element : (Iterable<?>) value) {
                addPart(parts, name, element, converter);
            }
        } else if (value instanceof RequestBody) {
            parts.addFormDataPart(name, null, (RequestBody) value);
        } else {
            parts.addFormDataPart(name, null, converter.convert(value));
        }
    }
}
