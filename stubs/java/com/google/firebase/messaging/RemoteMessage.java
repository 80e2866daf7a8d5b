// Stand-in for Firebase's com.google.firebase.messaging.RemoteMessage; no real Firebase exists in this build.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public class RemoteMessage {

    private final String from;
    private final Map<String, String> data = new LinkedHashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle bundle) {
        from = bundle.getString("from");
        for (String key : bundle.keySet()) {
            // The collapse_key and message_type keys stay in the data here, while the real getData
            // drops those two keys as well.
            if (key.equals("from") || key.startsWith("google.") || key.startsWith("gcm.")) {
                continue;
            }
            String value = bundle.getString(key);
            if (value != null) {
                data.put(key, value);
            }
        }
        String body = bundle.getString("gcm.notification.body", bundle.getString("gcm.n.body"));
        notification = body != null ? new Notification(body) : null;
    }

    public String getFrom() {
        return from;
    }

    /** The string extras other than "from" and the "google." and "gcm." keys. */
    public Map<String, String> getData() {
        return data;
    }

    /** Null when the message carries no notification body. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
