/*
 * Robolectric tests of signup reminders from scheduling to display. scheduleSignupNotification
 * sets an exact alarm, and firing that alarm runs the receiver. The tests check the notification
 * shown, the boot receiver, and a tap reaching the front end. Alarms are read and fired through
 * ShadowAlarmManager, and the main looper is idled after each broadcast so the receiver has run
 * before the assertions.
 */
package org.lorritor.sairhythms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class ScheduledNotificationTest {
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();
    private final AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
    private final ShadowAlarmManager alarms = shadowOf(alarmManager);
    private final NotificationManager notifications = activity.getSystemService(NotificationManager.class);

    /**
     * Every field goes into the map even when null, so tests can check how a missing eventWeekDay
     * or payload is handled.
     */
    private Reply schedule(int reminderID, String payload, String eventWeekDay, long time) {
        HashMap<String, Object> args = new HashMap<>();
        args.put("title", "Bhajan class");
        args.put("body", "Starts at <b>6</b>");
        args.put("payload", payload);
        args.put("reminderID", reminderID);
        args.put("eventWeekDay", eventWeekDay);
        args.put("time", time);
        return Reply.utils(activity, "scheduleSignupNotification", "args", args);
    }

    /** Fires the next alarm and gives the notification it shows, if any. */
    private Notification fireNextAlarm(int reminderID) {
        // Fires the next alarm without waiting for its time; idling the main looper then delivers
        // the broadcast to the receiver.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(activity.getMainLooper()).idle();
        // The notification is looked up by reminderID, the ID the receiver posts it under; null
        // means nothing was shown.
        return shadowOf(notifications).getNotification(reminderID);
    }

    @Test
    public void scheduledAlarmShowsTheNotification() {
        long time = System.currentTimeMillis() + 60_000;
        assertEquals(true, schedule(5, "signup/5", "monday", time).value);
        assertEquals(time, alarms.peekNextScheduledAlarm().triggerAtTime);
        Notification shown = fireNextAlarm(5);
        assertEquals("Bhajan class", shown.extras.getString(Notification.EXTRA_TITLE));
        String text = shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // With a weekday, the text is prefixed by the capitalised weekday and a date, and the HTML
        // body loses its tags: "<b>6</b>" shows as "6".
        assertTrue(text, text.matches("Monday, \\d\\d \\w+ \\d{4}: Starts at 6"));

        schedule(6, "signup/6", "-1", time);
        // eventWeekDay "-1" leaves the body without the date prefix.
        assertEquals("Starts at 6", fireNextAlarm(6).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        schedule(7, "ssio_update_scheduler", null, time);
        // A reminder with payload ssio_update_scheduler fires but shows no notification.
        assertEquals(null, fireNextAlarm(7));
    }

    @Test
    public void scheduleWithoutReminderIdIsAnError() {
        // An empty args map and a call with no arguments at all are both rejected, and no alarm is
        // set.
        assertEquals("SR_SCHEDULE_ERROR", Reply.utils(activity, "scheduleSignupNotification", "args", new HashMap<>()).code);
        assertEquals("SR_SCHEDULE_ERROR", Reply.utils(activity, "scheduleSignupNotification").code);
        assertEquals(null, alarms.peekNextScheduledAlarm());
    }

    @Test
    public void bootArmsAgainOnlyThePendingReminders() {
        long ahead = System.currentTimeMillis() + 3_600_000;
        schedule(1, "signup/1", null, ahead);
        schedule(2, "signup/2", null, System.currentTimeMillis() - 1000);
        alarmManager.cancelAll(); // the reboot
        // setPackage makes the broadcast explicit to this app's receivers.
        activity.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(activity.getPackageName()));
        shadowOf(activity.getMainLooper()).idle();
        List<ScheduledAlarm> armed = alarms.getScheduledAlarms();
        // The past reminder (ID 2) must not come back, so only the one due an hour ahead is armed.
        assertEquals(1, armed.size());
        assertEquals(ahead, armed.get(0).triggerAtTime);
    }

    @Test
    public void tappedNotificationReachesTheFrontEnd() {
        schedule(9, "signup/9", null, System.currentTimeMillis() + 60_000);
        Intent tap = shadowOf(fireNextAlarm(9).contentIntent).getSavedIntent();
        Reply clicked = Reply.utils(activity, "getClickedNotificationData");
        // getClickedNotificationData has no answer until a notification is tapped; it answers only
        // when the tap's intent reaches the running activity.
        assertEquals(false, clicked.replied);
        controller.newIntent(tap);
        assertEquals("signup/9", clicked.value);

        // A cold start from the same tap exposes the payload through getShortcutData instead.
        MainActivity coldStart = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        assertEquals("signup/9", Reply.utils(coldStart, "getShortcutData").value);
    }
}
