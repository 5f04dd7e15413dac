// Stand-in for the Firebase Cloud Messaging class
// com.google.firebase.messaging.FirebaseMessagingService,
// written for this project from the app's call sites (not the vendor's code).
// A plain android Service; the host delivers a message by calling onMessageReceived on an
// instance (e.g. one built with Robolectric's buildService).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
