// Stand-in for the Google Play services tasks interface com.google.android.gms.tasks.OnCompleteListener,
// written for this project from the app's call sites (not the vendor's code).
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
