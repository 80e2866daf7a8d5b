package com.selratra.pakistanirecipes.services;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.Q_2;

/**
 * Only logs incoming messages; nothing is shown or stored.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void p(Q_2 remoteMessage) {

        Log.d("FCM Service", "From: " + remoteMessage.b());



        // The two checks are independent, so a message can log either part, both, or neither.
        if (remoteMessage.a().size() > 0) {


            Log.e("FCM Service", "Message data payload: " + remoteMessage.a());

        }


        if (remoteMessage.d() != null) {


            Log.e("FCM Service", "Message Notification Body: " + remoteMessage.d().a());

        }

    }

}
