/*
 * Posts a notification from a serialized "details" map (title, body, payload, eventWeekDay,
 * reminderID) carried in an intent; on boot completion it hands off to NotificationScheduler to
 * reschedule instead. For weekly events the body is prefixed with the date of the next matching
 * week day. The payload becomes the data URI of the intent that opens MainActivity on tap. The
 * channel is created before every post, and the reminder ID keys the notification, so a repeated
 * ID replaces the earlier one.
 */
package org.lorritor.sairhythms;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class ScheduledNotificationReceiver extends BroadcastReceiver {

    /**
     * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7 (Saturday); slot 0 is empty
     * so the indexes line up.
     */
    public static final String[] weekDayNames = {
            "","sunday","monday", "tuesday" ,"wednesday","thursday" ,"friday" ,"saturday" };

    public static final String[] monthNames = {"January","February","March","April","May",
            "June", "July", "August", "September", "October", "November", "December"};

    /**
     * Called before each post; creating a channel whose ID already exists does not add a second
     * one.
     */
    public static void createNotificationChannel(Context context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            String channelID = "org.lorritor.sairhythms.ScheduledNotifications";
            String name = "org.lorritor.sairhythms";
            String description = "Sai Rhythms";

            NotificationChannel channel = new NotificationChannel(channelID,  name, importance);

            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            // Reschedule the notifications after the device has rebooted.
            NotificationScheduler.rescheduleNotifications(context);
            return;
        }

        // Unchecked cast: the map must hold Strings under the text keys and an Integer under
        // reminderID.
        HashMap<String, Object> notificationDetails =
                (HashMap<String, Object>)intent.getSerializableExtra("details");

        final String title = (String)notificationDetails.get("title");
        String body = (String)notificationDetails.get("body");
        final String eventWeekDay = (String) notificationDetails.get("eventWeekDay");
        final String payload = (String) notificationDetails.get("payload");
        // Unboxing means reminderID must be present, or this throws.
        int reminderID = (Integer) notificationDetails.get("reminderID");

        // A payload equal, ignoring case, to "ssio_update_scheduler" posts nothing; payload must
        // not be null here.
        if(payload.equalsIgnoreCase("ssio_update_scheduler"))
            return;

        // "-1" marks a message with no week day. Example: on a Wednesday (4) with event "Friday",
        // the loop steps to Thursday (5) and then Friday (6), so the date is two days ahead; an
        // event on today's week day gives today's date.
        if(eventWeekDay != null && !eventWeekDay.equals("-1")) {
            String eventweek = eventWeekDay.toLowerCase();
            Calendar c = Calendar.getInstance();

            // Advance day by day until the event's week day is reached
            while (true) {
                int weekDay = c.get(Calendar.DAY_OF_WEEK);
                String weekDayName = weekDayNames[weekDay];
                if(weekDayName.equals(eventweek)) {
                    break;
                }
                c.add(Calendar.DATE, 1);
            }

            // Formats the full week day name, a two-digit day, the full month name and a
            // four-digit year, using the default locale.
            SimpleDateFormat df = new SimpleDateFormat("EEEE, dd MMMM yyyy");
            body =  df.format(c.getTime()) + ": " + body;
        }

        ScheduledNotificationReceiver.createNotificationChannel(context);

        Intent notificationIntent = new Intent(context, MainActivity.class);

        // The payload travels as the intent's data, so the activity's intent handling can read it
        // when the notification is tapped.
        notificationIntent.setData(Uri.parse(payload));
        // CLEAR_TASK discards the existing task, so the tap opens MainActivity in a new task.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

        // This channel ID must match the one createNotificationChannel registers.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "org.lorritor.sairhythms.ScheduledNotifications")
                .setSmallIcon(R.drawable.sr3_bell)
                .setContentTitle(title)
                .setContentText(Html.fromHtml(body))
                .setStyle(new NotificationCompat.BigTextStyle()
                .bigText(Html.fromHtml(body)))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        context.getResources().getIdentifier("screen", "drawable", context.getPackageName())))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                ;

        // notificationId is a unique int for each notification that you must define
        NotificationManagerCompat.from(context).notify(reminderID, builder.build());
    }
}
