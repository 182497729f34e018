// Stand-in (stubs/retrofit) for Retrofit 2's Response.
package retrofit2;

/**
 * An HTTP answer: the status and, for a 2xx answer, the converted body.
 */
public final class Response<T> {

    private final okhttp3.Response raw;
    private final T body;

    Response(okhttp3.Response raw, T body) {
        this.raw = raw;
        this.body = body;
    }

    public int code() {
        return raw.code();
    }

    public String message() {
        return raw.message();
    }

    public boolean isSuccessful() {
        return raw.isSuccessful();
    }

    /** The converted body; null when the answer was not 2xx or had no content. */
    public T body() {
        return body;
    }

    public okhttp3.Response raw() {
        return raw;
    }

    @Override
    public String toString() {
        return raw.toString();
    }
}
