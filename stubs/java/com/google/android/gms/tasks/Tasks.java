// Stand-in for the Google Play services tasks class com.google.android.gms.tasks.Tasks,
// written for this project (not the vendor's code). The app does not call it: the other
// stand-ins use it to make completed Tasks.
package com.google.android.gms.tasks;

public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception exception) {
        if (exception == null) {
            throw new IllegalArgumentException("exception must not be null");
        }
        return new Task<>(null, exception);
    }
}
