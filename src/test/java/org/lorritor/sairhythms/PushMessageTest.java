/*
 * Checks that SaiRhythmsFirebaseMessagingService posts a notification for each incoming message,
 * whether the title and body come in the message's notification part or in its data. The results
 * are gathered as title-to-text pairs, so the order of posting doesn't matter.
 */
package org.lorritor.sairhythms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    @Test
    public void messagesAreShownAsNotifications() {
        SaiRhythmsFirebaseMessagingService service = Robolectric.setupService(SaiRhythmsFirebaseMessagingService.class);
        // This message has a notification part, plus a payload in its data.
        service.onMessageReceived(new RemoteMessage(new RemoteMessage.Notification("New bhajan", "Listen now"),
                Map.of("payload", "bhajan/3")));
        // This one has no notification part, so the title and body must be taken from the data
        // map.
        service.onMessageReceived(new RemoteMessage(null, Map.of("title", "Satsang", "body", "Sunday 9am")));

        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> shown = new HashMap<>();
        for (Notification notification : shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications()) {
            shown.put(notification.extras.getString(Notification.EXTRA_TITLE),
                    notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
        assertEquals(Map.of("New bhajan", "Listen now", "Satsang", "Sunday 9am"), shown);
    }
}
