// Stand-in (stubs/retrofit): the Call that a service method returns, run by OkHttp.
package retrofit2;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Builds the request when it runs; a 2xx answer's body goes through the response converter, any
 * other answer gives a Response without body. enqueue calls the callback on the main thread.
 */
final class OkHttpCall<T> implements Call<T> {

    private final okhttp3.Call.Factory callFactory;
    private final ServiceMethod serviceMethod;
    private final Object[] args;
    private okhttp3.Call rawCall;
    private boolean executed;
    private volatile boolean canceled;

    OkHttpCall(okhttp3.Call.Factory callFactory, ServiceMethod serviceMethod, Object[] args) {
        this.callFactory = callFactory;
        this.serviceMethod = serviceMethod;
        this.args = args;
    }

    private synchronized void markExecuted() {
        if (executed) {
            throw new IllegalStateException("Already executed.");
        }
        executed = true;
    }

    private synchronized okhttp3.Call newRawCall() throws IOException {
        rawCall = callFactory.newCall(serviceMethod.toRequest(args));
        if (canceled) {
            rawCall.cancel();
        }
        return rawCall;
    }

    @Override
    public Response<T> execute() throws IOException {
        markExecuted();
        return parse(newRawCall().execute());
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        // Unlike Retrofit, which throws NullPointerException at once for a null callback, this
        // stub does not check it, so a null callback fails later, on the main thread.
        markExecuted();
        okhttp3.Call call;
        try {
            call = newRawCall();
        } catch (IOException | RuntimeException e) {
            deliverFailure(callback, e);
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                deliverFailure(callback, e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response raw) {
                final Response<T> response;
                try {
                    response = parse(raw);
                } catch (Throwable t) {
                    deliverFailure(callback, t);
                    return;
                }
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(OkHttpCall.this, response);
                    }
                });
            }
        });
    }

    private void deliverFailure(final Callback<T> callback, final Throwable t) {
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(OkHttpCall.this, t);
            }
        });
    }

    private static void onMain(Runnable runnable) {
        // Unlike Retrofit, whose OkHttpCall answers on OkHttp's thread, every enqueue here, a call
        // adapter's too, answers on the main thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @SuppressWarnings("unchecked")
    private Response<T> parse(okhttp3.Response raw) throws IOException {
        ResponseBody body = raw.body();
        try {
            // Unlike Retrofit, which keeps a non-2xx body in errorBody(), this stub closes it, so
            // the error content is lost.
            if (!raw.isSuccessful() || raw.code() == 204 || raw.code() == 205 || body == null) {
                return new Response<>(raw, null);
            }
            return new Response<>(raw, (T) serviceMethod.responseConverter.convert(body));
        } finally {
            if (body != null) {
                body.close();
            }
        }
    }

    @Override
    public synchronized boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        canceled = true;
        okhttp3.Call call;
        synchronized (this) {
            call = rawCall;
        }
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        if (canceled) {
            return true;
        }
        synchronized (this) {
            return rawCall != null && rawCall.isCanceled();
        }
    }

    @SuppressWarnings("CloneDoesntCallSuperClone")
    @Override
    public Call<T> clone() {
        return new OkHttpCall<>(callFactory, serviceMethod, args);
    }
}
