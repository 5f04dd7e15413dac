// Stand-in for the Firebase Cloud Messaging class com.google.firebase.messaging.FirebaseMessaging,
// written for this project from the app's call sites (not the vendor's code).
// The registration token is a random UUID made once per process.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final String token = UUID.randomUUID().toString();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** A completed, successful Task with this install's token. */
    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
