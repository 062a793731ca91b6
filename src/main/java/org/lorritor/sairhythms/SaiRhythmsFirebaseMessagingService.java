package org.lorritor.sairhythms;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class SaiRhythmsFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // getNotification() is null for data-only messages, so the handler receives both parts and
        // must cope with either being absent.
        handleNotification(remoteMessage.getNotification(), remoteMessage.getData());
    }

    private void handleNotification(RemoteMessage.Notification notification, Map<String, String> data) {
    }
}
