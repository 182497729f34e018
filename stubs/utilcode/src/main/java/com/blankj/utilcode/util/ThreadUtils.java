// Stand-in (stubs/utilcode) for AndroidUtilCode's ThreadUtils.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {

    private static final ExecutorService IO = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    /** Runs the task's doInBackground on an IO thread; its result comes to onSuccess or onFail on the main thread. */
    public static <T> void executeByIo(Task<T> task) {
        IO.execute(task);
    }

    /**
     * A background job with its result handed to the main thread (nothing here cancels a task, so
     * onCancel is not called).
     */
    public abstract static class Task<T> implements Runnable {

        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);

        public abstract void onCancel();

        public abstract void onFail(Throwable t);

        @Override
        public void run() {
            T result = null;
            Throwable failure = null;
            try {
                result = doInBackground();
            } catch (Throwable t) {
                failure = t;
            }
            final T value = result;
            final Throwable error = failure;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (error != null) {
                        onFail(error);
                    } else {
                        onSuccess(value);
                    }
                }
            });
        }
    }
}
