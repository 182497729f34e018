// Stand-in (stubs/retrofit) for Retrofit 2, over the served OkHttp 3.12: stock Retrofit rejects the
// form extensions (@GObject, @GField, @GFieldMap) that this app's services use.
package retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Makes the service interfaces work: {@link #create} gives a proxy whose methods build the HTTP
 * request their annotations declare and hand back a {@link Call}, or what a call adapter makes of it.
 */
public final class Retrofit {

    private final HttpUrl baseUrl;
    final okhttp3.Call.Factory callFactory;
    private final List<Converter.Factory> converterFactories;
    private final List<CallAdapter.Factory> callAdapterFactories;
    private final Map<Method, ServiceMethod> serviceMethods = new ConcurrentHashMap<>();

    Retrofit(HttpUrl baseUrl, okhttp3.Call.Factory callFactory, List<Converter.Factory> converterFactories,
             List<CallAdapter.Factory> callAdapterFactories) {
        this.baseUrl = baseUrl;
        this.callFactory = callFactory;
        this.converterFactories = converterFactories;
        this.callAdapterFactories = callAdapterFactories;
    }

    public HttpUrl baseUrl() {
        return baseUrl;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        if (!service.isInterface()) {
            // Unlike Retrofit, this stub does not reject service interfaces that extend other
            // interfaces.
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        return serviceMethod(method).invoke(args == null ? new Object[0] : args);
                    }
                });
    }

    private ServiceMethod serviceMethod(Method method) {
        ServiceMethod serviceMethod = serviceMethods.get(method);
        // Unlike Retrofit, which builds a method's ServiceMethod once under a lock, two threads
        // first calling the same method may each build one here, and the last put wins.
        if (serviceMethod == null) {
            serviceMethod = new ServiceMethod(this, method);
            serviceMethods.put(method, serviceMethod);
        }
        return serviceMethod;
    }

    /** The first adapter a factory makes for this return type, or null. */
    CallAdapter<?> callAdapter(Type returnType, Annotation[] annotations) {
        for (CallAdapter.Factory factory : callAdapterFactories) {
            CallAdapter<?> adapter = factory.get(returnType, annotations, this);
            if (adapter != null) {
                return adapter;
            }
        }
        return null;
    }

    Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations) {
        for (Converter.Factory factory : converterFactories) {
            Converter<ResponseBody, ?> converter = factory.responseBodyConverter(type, annotations, this);
            if (converter != null) {
                return converter;
            }
        }
        throw new IllegalArgumentException("Could not locate ResponseBody converter for " + type);
    }

    Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                   Annotation[] methodAnnotations) {
        for (Converter.Factory factory : converterFactories) {
            Converter<?, RequestBody> converter =
                    factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, this);
            if (converter != null) {
                return converter;
            }
        }
        throw new IllegalArgumentException("Could not locate RequestBody converter for " + type);
    }

    public static final class Builder {

        private HttpUrl baseUrl;
        private okhttp3.Call.Factory callFactory;
        private final List<Converter.Factory> converterFactories = new ArrayList<>();
        private final List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();

        public Builder() {
        }

        /** Relative service paths are resolved against it, so it should end with "/". */
        public Builder baseUrl(String baseUrl) {
            // Unlike Retrofit, which throws IllegalArgumentException when the base URL's path does
            // not end in "/", this stub accepts it.
            this.baseUrl = HttpUrl.get(baseUrl);
            return this;
        }

        public Builder client(OkHttpClient client) {
            this.callFactory = client;
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            converterFactories.add(factory);
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            callAdapterFactories.add(factory);
            return this;
        }

        public Retrofit build() {
            if (baseUrl == null) {
                throw new IllegalStateException("Base URL required.");
            }
            okhttp3.Call.Factory factory = callFactory != null ? callFactory : new OkHttpClient();
            // Unlike Retrofit, no built-in converters are added ahead of the given ones, so even
            // ResponseBody, Void or RequestBody types need a factory given to the builder.
            return new Retrofit(baseUrl, factory, new ArrayList<>(converterFactories),
                    new ArrayList<>(callAdapterFactories));
        }
    }
}
