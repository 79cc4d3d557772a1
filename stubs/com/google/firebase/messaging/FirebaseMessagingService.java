// Stand-in for Firebase's FirebaseMessagingService (com.google.firebase.messaging, a host service not rebuilt): a service whose onMessageReceived / onNewToken a test or run calls directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
