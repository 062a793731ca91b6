/*
 * Robolectric tests of the audio notification, driven through the utils method
 * showAudioNotification and through the audio channel, with what is posted read from the shadow
 * NotificationManager. They check that a second show replaces the first rather than adding one and
 * that hide removes it. They also check that an unknown action is not implemented, and that
 * destroying the activity cancels the notification and drops the plugin instance.
 */
package org.lorritor.sairhythms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorritor.sairhythms.audio.AudioPlugin;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AudioTest {
    /**
     * setup runs the activity through create, start and resume, so the engine and its channels
     * exist before each test; the controller is kept so a test can destroy the activity later.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    private List<Notification> shown() {
        return shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private Reply showAudioNotification(String action, String title) {
        HashMap<String, Object> args = new HashMap<>();
        args.put("title", title);
        args.put("text", "Sai Rhythms");
        args.put("isPlaying", true);
        // The fields sit nested under "args" beside "action", whereas the audio channel takes them
        // at the top level.
        return Reply.utils(activity, "showAudioNotification", "action", action, "args", args);
    }

    @Test
    public void showReplaceAndHide() {
        assertEquals(true, showAudioNotification("show", "Om Namah Shivaya").value);
        assertEquals(1, shown().size());
        Notification notification = shown().get(0);
        assertEquals("Om Namah Shivaya", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Sai Rhythms", notification.extras.getString(Notification.EXTRA_TEXT));
        // Sending isPlaying as true must make the notification ongoing.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        showAudioNotification("show", "Govinda Gopala");
        // Still one notification after a second show, because the same tag and ID replace it.
        assertEquals(1, shown().size());
        assertEquals("Govinda Gopala", shown().get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(true, showAudioNotification("hide", null).value);
        assertEquals(0, shown().size());
        assertTrue(showAudioNotification("rewind", null).notImplemented);
    }

    @Test
    public void audioChannelShowsTheNotification() {
        Reply reply = Reply.send(activity, "org.lorritor.sairhythms/audio", "show", "title", "Hari Om", "isPlaying", false);
        assertEquals(true, reply.value);
        assertEquals("Hari Om", shown().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void detachReleasesTheNotificationAndThePlugin() {
        showAudioNotification("show", "Om");
        AudioPlugin plugin = AudioPlugin.getInstance();
        // Destroying the activity has to cancel the notification and dispose the plugin, so the
        // activity set up next gets a new instance.
        controller.pause().stop().destroy();
        assertEquals(0, shown().size());
        Robolectric.setupActivity(MainActivity.class);
        assertNotSame(plugin, AudioPlugin.getInstance());
    }
}
