// Stand-in (stubs/retrofit) for Retrofit 2's Callback.
package retrofit2;

/**
 * Result of {@link Call#enqueue}, delivered on the main thread.
 */
public interface Callback<T> {

    /** An HTTP answer came, successful or not ({@link Response#isSuccessful()}). */
    void onResponse(Call<T> call, Response<T> response);

    /** No answer: network failure, cancel, or a body that could not be read. */
    void onFailure(Call<T> call, Throwable t);
}
