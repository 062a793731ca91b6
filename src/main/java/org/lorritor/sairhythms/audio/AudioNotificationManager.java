/*
 * Posts, replaces and cancels a single notification under a fixed tag and ID 0, on the activity
 * given through setActivity, which has to come before execute. execute dispatches on the action
 * name. show builds the notification on the reminders' channel, with a tap that opens
 * MainActivity. release cancels it and drops the activity when that activity goes away.
 */
package org.lorritor.sairhythms.audio;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import d.a.c.a.j;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.lorritor.sairhythms.MainActivity;
import org.lorritor.sairhythms.R;
import org.lorritor.sairhythms.ScheduledNotificationReceiver;

/**
 * Shows and hides the one audio notification for the activity it works for. Its tag keeps it
 * apart from the reminders, whose IDs come from the front end.
 */
public class AudioNotificationManager {
    private static final String NOTIFICATION_TAG = "org.lorritor.sairhythms.audio";
    /**
     * Null until setActivity is called, and null again after release.
     */
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** "show" posts or replaces the notification from args[0] (title, text, isPlaying); "hide" cancels it. */
    public void execute(String action, JSONArray args, j.d_2 result) {
        try {
            switch (action) {
                case "show":
                    show(args.getJSONObject(0));
                    break;
                case "hide":
                    // Cancels by the same tag and ID 0 that show posts with; if nothing is
                    // showing, nothing happens.
                    NotificationManagerCompat.from(activity).cancel(NOTIFICATION_TAG, 0);
                    break;
                default:
                    // An unknown action returns before the true answer is sent; AudioTest sees
                    // "rewind" answered as not implemented.
                    result.c();
                    return;
            }
            result.b(true);
        } catch (JSONException e) {
            result.a("SR_AUDIO_NOTIFICATION_ERROR", e.getMessage(), null);
        }
    }

    private void show(JSONObject details) {
        // The channel is created first because newer Android versions don't show a notification
        // posted to a channel that doesn't exist.
        ScheduledNotificationReceiver.createNotificationChannel(activity);
        PendingIntent openApp = PendingIntent.getActivity(activity, 0, new Intent(activity, MainActivity.class), 0);
        // optBoolean gives false when isPlaying is missing, so the notification can be swiped away
        // unless audio is playing.
        boolean playing = details.optBoolean("isPlaying");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(activity, "org.lorritor.sairhythms.ScheduledNotifications")
                .setSmallIcon(R.drawable.sr3_bell)
                .setContentTitle(details.optString("title"))
                .setContentText(details.optString("text"))
                .setOngoing(playing)
                .setContentIntent(openApp);
        // The tag and ID are the same every time, so a second show replaces the first instead of
        // adding another.
        NotificationManagerCompat.from(activity).notify(NOTIFICATION_TAG, 0, builder.build());
    }

    /** Cancels the notification and lets go of the activity. */
    public void release() {
        if (activity != null) {
            NotificationManagerCompat.from(activity).cancel(NOTIFICATION_TAG, 0);
            activity = null;
        }
    }
}
