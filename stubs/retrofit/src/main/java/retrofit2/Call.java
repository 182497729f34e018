// Stand-in (stubs/retrofit) for Retrofit 2's Call.
package retrofit2;

import java.io.IOException;

/**
 * One HTTP call of a service method. Each instance runs once; clone() gives a new one.
 */
public interface Call<T> extends Cloneable {

    /** Runs the call on this thread. */
    Response<T> execute() throws IOException;

    /** Runs the call in the background; the callback is called on the main thread. */
    void enqueue(Callback<T> callback);

    boolean isExecuted();

    void cancel();

    boolean isCanceled();

    Call<T> clone();
}
