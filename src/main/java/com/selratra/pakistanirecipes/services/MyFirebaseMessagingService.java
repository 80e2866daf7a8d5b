/*
 * Receives Firebase Cloud Messaging messages and only logs them. It logs the sender, then the data
 * payload when that payload has entries, then the notification body when a notification part is
 * present. Nothing is shown to the user or stored.
 */
package com.selratra.pakistanirecipes.services;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d("FCM Service", "From: " + remoteMessage.getFrom());



        if (remoteMessage.getData().size() > 0) {


            Log.e("FCM Service", "Message data payload: " + remoteMessage.getData());

        }


        if (remoteMessage.getNotification() != null) {


            Log.e("FCM Service", "Message Notification Body: " + remoteMessage.getNotification().getBody());

        }

    }

}
