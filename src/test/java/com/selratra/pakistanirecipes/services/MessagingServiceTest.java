/*
 * Checks the lines that the app's push service writes to logcat under the tag "FCM Service" when a
 * message arrives. push() finds the service that the manifest registers for the messaging action
 * and starts it once under Robolectric with the bundle as its extras. It then returns the logged
 * lines in order, and the test compares them for a message with data and a notification body and
 * for a message with neither.
 */
package com.selratra.pakistanirecipes.services;

import static org.junit.Assert.assertEquals;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selratra.pakistanirecipes.HostTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class MessagingServiceTest extends HostTestCase {

    /** Delivers the message as the push host does: to the service the manifest names for the action. */
    @SuppressWarnings("unchecked")
    private static List<String> push(Bundle message) throws Exception {
        // The log is cleared first because the test pushes twice, and each call must return only
        // its own lines.
        ShadowLog.clear();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // This takes the first match, and get(0) throws if the manifest registers no service for
        // the action.
        String name = app.getPackageManager().queryIntentServices(intent, 0).get(0).serviceInfo.name;
        Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent.putExtras(message))
                .create().startCommand(0, 1);
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FCM Service")) logged.add(item.msg);
        return logged;
    }

    @Test
    public void logsSenderAndWhateverTheMessageCarries() throws Exception {
        Bundle full = new Bundle();
        full.putString("from", "sender-1");
        full.putString("google.message_id", "m1");
        full.putString("dish", "kheer");
        full.putString("gcm.notification.body", "New recipe");
        // The google. and gcm. keys are kept out of the data payload, so only dish appears in it.
        assertEquals(List.of("From: sender-1", "Message data payload: {dish=kheer}",
                "Message Notification Body: New recipe"), push(full));

        Bundle bare = new Bundle();
        bare.putString("from", "sender-2");
        bare.putString("google.message_id", "m2");
        assertEquals(List.of("From: sender-2"), push(bare));
    }
}
