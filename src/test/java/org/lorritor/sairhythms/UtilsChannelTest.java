/*
 * Robolectric tests of the utils channel's device methods: directories, app settings, sharing,
 * package info, launch data, recording, playback and an unknown method. Each test gets a freshly
 * set up MainActivity and calls through Reply. The two shadows make MediaRecorder fail on an
 * unopenable path and let MediaPlayer report pitch, speed and a length for any file.
 */
package org.lorritor.sairhythms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlaybackMediaPlayer.class, ShadowDeviceMediaRecorder.class})
public class UtilsChannelTest {
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    @Test
    public void directories() {
        // The documents directory maps to filesDir and the temporary one to cacheDir.
        assertEquals(activity.getFilesDir().getPath(), Reply.utils(activity, "getApplicationDocumentsDirectory").value);
        assertEquals(activity.getCacheDir().getPath(), Reply.utils(activity, "getTemporaryDirectory").value);
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(),
                Reply.utils(activity, "getStorageDirectory").value);
    }

    @Test
    public void appSettingsStore() {
        // setAppConfig answers true; settings then read back one at a time or all together as a
        // map.
        assertEquals(true, Reply.utils(activity, "setAppConfig", "name", "theme", "value", "dark").value);
        Reply.utils(activity, "setAppConfig", "name", "lang", "value", "en");
        assertEquals("dark", Reply.utils(activity, "getAppConfig", "name", "theme").value);
        assertEquals(Map.of("theme", "dark", "lang", "en"), Reply.utils(activity, "getAllAppConfig").value);
        assertEquals(true, Reply.utils(activity, "removeAppConfig", "name", "theme").value);
        // A removed name reads back as null rather than as an error.
        assertEquals(null, Reply.utils(activity, "getAppConfig", "name", "theme").value);
        assertEquals(true, Reply.utils(activity, "clearAllAppConfig").value);
        // After clearing, getAllAppConfig gives an empty map.
        assertEquals(Map.of(), Reply.utils(activity, "getAllAppConfig").value);
    }

    @Test
    public void shareText() {
        assertEquals(true, Reply.utils(activity, "share", "text", "Listen", "subject", "Song").value);
        // share starts a chooser, and the actual send intent sits inside it as EXTRA_INTENT.
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", shared.getType());
        assertEquals("Listen", shared.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Song", shared.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void shareFileGoesOutFromTheShareDirectory() throws Exception {
        File file = new File(activity.getFilesDir(), "song.mp3");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("audio");
        }
        assertEquals(true, Reply.utils(activity, "share", "filePath", file.getPath(), "mimeType", "audio/mpeg").value);
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/mpeg", shared.getType());
        Uri uri = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is copied into share/ under the external cache and offered through the app's
        // content URI, not by its original path.
        assertEquals("content://org.lorritor.sairhythms/external_cache/share/song.mp3", uri.toString());
        assertTrue(new File(activity.getExternalCacheDir(), "share/song.mp3").exists());
    }

    @Test
    public void packageInfo() {
        Map<?, ?> info = (Map<?, ?>) Reply.utils(activity, "getPackageInfo").value;
        assertEquals("Sai Rhythms", info.get("appName"));
        assertEquals("org.lorritor.sairhythms", info.get("packageName"));
        assertEquals("1.0", info.get("version"));
        // buildNumber comes back as a String, not as a number.
        assertEquals("1", info.get("buildNumber"));
        assertTrue(info.containsKey("uid"));
    }

    @Test
    public void shortcutData() {
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("sairhythms://bhajan/42"));
        MainActivity launched = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals("sairhythms://bhajan/42", Reply.utils(launched, "getShortcutData").value);
        // Without a launch intent the shortcut data is an empty string, not null.
        assertEquals("", Reply.utils(activity, "getShortcutData").value);
    }

    @Test
    public void recordAudio() {
        String file = new File(activity.getCacheDir(), "take.m4a").getPath();
        // start answers with status true and the path it records to.
        Map<?, ?> started = (Map<?, ?>) Reply.utils(activity, "recordAudio", "action", "start", "file", file).value;
        assertEquals(true, started.get("status"));
        assertEquals(file, started.get("fileName"));
        Map<?, ?> status = (Map<?, ?>) Reply.utils(activity, "recordAudio", "action", "status").value;
        assertEquals(true, status.get("status"));
        Map<?, ?> stopped = (Map<?, ?>) Reply.utils(activity, "recordAudio", "action", "stop").value;
        // stop reports status false together with the file that was recorded.
        assertEquals(false, stopped.get("status"));
        assertEquals(file, stopped.get("fileName"));
        assertEquals(false, ((Map<?, ?>) Reply.utils(activity, "recordAudio", "action", "status").value).get("status"));
        // pause is not a supported action, and hasPermissions answers true here.
        assertTrue(Reply.utils(activity, "recordAudio", "action", "pause").notImplemented);
        assertEquals(true, Reply.utils(activity, "recordAudio", "action", "hasPermissions").value);

        // The shadow's prepare can't create a file in a missing directory, so start fails with
        // RECORD_AUDIO_ERROR and status afterwards reports no recording.
        Reply unopenable = Reply.utils(activity, "recordAudio", "action", "start", "file", "/no/such/dir/take.m4a");
        assertEquals("RECORD_AUDIO_ERROR", unopenable.code);
        assertEquals(false, ((Map<?, ?>) Reply.utils(activity, "recordAudio", "action", "status").value).get("status"));
    }

    @Test
    public void playAudioWithPitchAndSpeed() {
        ShadowPlaybackMediaPlayer.provideMediaInfo();
        ShadowPlaybackMediaPlayer.lastPlaybackParams = null;
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        assertEquals(true, Reply.utils(activity, "playAudio", "file", "/sdcard/tanpura.mp3", "pitch", 12, "speed", 1.5).value);
        // pitch 12 is set as a pitch factor of 2.0, while speed 1.5 passes through unchanged.
        assertEquals(2.0f, ShadowPlaybackMediaPlayer.lastPlaybackParams.getPitch(), 0.001f);
        assertEquals(1.5f, ShadowPlaybackMediaPlayer.lastPlaybackParams.getSpeed(), 0f);
        Reply.utils(activity, "playAudio", "file", "/sdcard/om.mp3");
        // A second playAudio ends the first player before the next one starts.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        // playAudio with no file ends the current player and still answers true.
        assertEquals(true, Reply.utils(activity, "playAudio").value);
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
    }

    @Test
    public void unknownMethodIsNotImplemented() {
        // A method the channel doesn't know is answered as not implemented.
        assertTrue(Reply.utils(activity, "launchRocket").notImplemented);
    }
}
