/*
 * Receives Firebase Cloud Messaging messages and turns each into a local notification. It builds
 * the same "details" map that scheduled reminders carry and calls
 * ScheduledNotificationReceiver.onReceive directly, without sending a broadcast. Title and body
 * come from the notification part when it is present, and otherwise from the data keys.
 */
package org.lorritor.sairhythms;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class SaiRhythmsFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        handleNotification(remoteMessage.getNotification(), remoteMessage.getData());
    }

    /** Shows the message the way a scheduled one is shown, under an ID of its own. */
    private void handleNotification(RemoteMessage.Notification notification, Map<String, String> data) {
        String title = notification != null ? notification.getTitle() : data.get("title");
        String body = notification != null ? notification.getBody() : data.get("body");
        HashMap<String, Object> details = new HashMap<>();
        // A missing title or body becomes an empty string, while eventWeekDay may stay null, which
        // the receiver treats as adding no date prefix.
        details.put("title", title != null ? title : "");
        details.put("body", body != null ? body : "");
        details.put("payload", data.containsKey("payload") ? data.get("payload") : "");
        details.put("eventWeekDay", data.get("eventWeekDay"));
        // A random ID usually makes each message appear beside earlier ones; an equal ID would
        // replace the earlier notification.
        details.put("reminderID", new Random().nextInt());
        new ScheduledNotificationReceiver().onReceive(this, new Intent().putExtra("details", details));
    }
}
