/*
 * Keeps each reminder as a JSON string in private preferences, keyed by its reminderID, and sets
 * an exact wake-up alarm for its time. schedule checks the call's arguments, stores the reminder
 * and then arms it. rescheduleNotifications walks the kept reminders after the alarms are gone,
 * arming those still ahead and removing the past ones. Both go through arm, which copies the
 * reminder into a map extra for ScheduledNotificationReceiver and uses the reminderID as the
 * PendingIntent request code.
 */
package org.lorritor.sairhythms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import d.a.c.a.i;
import d.a.c.a.j;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Arms the alarms whose broadcasts make ScheduledNotificationReceiver show the reminders. Each
 * reminder is kept under its reminderID until its time has passed, so that it can be armed again
 * after a reboot.
 */
public class NotificationScheduler {
    private static final String PREFERENCES_NAME = "org.lorritor.sairhythms.NotificationScheduler";

    /**
     * The call's "args" map holds the notification's details (title, body, payload, reminderID,
     * eventWeekDay) and "time", when to show it, in epoch milliseconds.
     */
    public static void schedule(Context context, i call, j.d_2 result) {
        HashMap args = call.a("args");
        // Without an Integer reminderID there is no preference key or request code. Without a
        // time, arm's getLong would throw only after the reminder was already stored. An empty
        // args map, or no args at all, gives this error and arms nothing, as
        // scheduleWithoutReminderIdIsAnError checks.
        if (args == null || !(args.get("reminderID") instanceof Integer) || !(args.get("time") instanceof Number)) {
            result.a("SR_SCHEDULE_ERROR", "args with an int reminderID and a time are required", null);
            return;
        }
        try {
            JSONObject reminder = new JSONObject(args);
            // The reminder is stored before it is armed, and commit finishes the write before
            // returning. Scheduling the same reminderID again overwrites the kept entry.
            preferences(context).edit().putString(args.get("reminderID").toString(), reminder.toString()).commit();
            arm(context, reminder);
            result.b(true);
        } catch (JSONException e) {
            result.a("SR_SCHEDULE_ERROR", e.getMessage(), null);
        }
    }

    /** Arms every kept reminder whose time is still ahead, and forgets the others. */
    public static void rescheduleNotifications(Context context) {
        SharedPreferences preferences = preferences(context);
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            try {
                JSONObject reminder = new JSONObject((String) entry.getValue());
                // Example: at boot, a reminder due an hour ahead is armed again and one due a
                // second ago is removed, so one alarm is left
                // (bootArmsAgainOnlyThePendingReminders).
                if (reminder.getLong("time") > System.currentTimeMillis()) {
                    arm(context, reminder);
                } else {
                    preferences.edit().remove(entry.getKey()).commit();
                }
            } catch (JSONException e) {
                // A kept value that isn't a readable reminder is logged and left in place, and the
                // loop goes on with the others.
                UtilsPlugin.logError(e);
            }
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /** The reminder's ID is the request code, so a reminder with the same ID replaces the earlier. */
    private static void arm(Context context, JSONObject reminder) throws JSONException {
        HashMap<String, Object> details = new HashMap<>();
        for (Iterator<String> keys = reminder.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // An absent value, such as eventWeekDay, stays absent rather than JSON's null.
            if (!reminder.isNull(key)) {
                details.put(key, reminder.get(key));
            }
        }
        Intent intent = new Intent(context, ScheduledNotificationReceiver.class);
        intent.putExtra("details", details);
        // FLAG_UPDATE_CURRENT swaps in the new details extra when a PendingIntent with that
        // request code already exists.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, reminder.getInt("reminderID"), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP reads the stored time as wall-clock epoch milliseconds and wakes the device
        // for it.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, reminder.getLong("time"), pendingIntent);
    }
}
