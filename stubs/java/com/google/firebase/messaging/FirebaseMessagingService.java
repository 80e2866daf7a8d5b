// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessagingService; no real Firebase exists in this build.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/** The push host starts it with a MESSAGING_EVENT intent whose extras are the message. */
public class FirebaseMessagingService extends Service {

    static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Hands the message to onMessageReceived on the calling thread, then stops this start. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The real service hands messages to onMessageReceived on a background worker thread, not
        // on the thread that starts it.
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
