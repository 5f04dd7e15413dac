// Stand-in for the Firebase Analytics class com.google.firebase.analytics.FirebaseAnalytics,
// written for this project from the app's call sites (not the vendor's code).
// logEvent writes one line to android.util.Log with the tag "FirebaseAnalytics":
//   logEvent <name> {key=value, ...}   (keys sorted)
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    @SuppressWarnings("deprecation") // Bundle.get: the values are only printed
    public void logEvent(String name, Bundle params) {
        StringBuilder line = new StringBuilder("logEvent ").append(name).append(" {");
        if (params != null) {
            List<String> keys = new ArrayList<>(params.keySet());
            Collections.sort(keys);
            for (int i = 0; i < keys.size(); i++) {
                if (i > 0) {
                    line.append(", ");
                }
                String key = keys.get(i);
                line.append(key).append('=').append(params.get(key));
            }
        }
        line.append('}');
        Log.i(TAG, line.toString());
    }
}
