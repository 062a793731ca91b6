/*
 * Blank lines are skipped. The arguments are turned into plain nested maps before sending, as a
 * method call's arguments would arrive from the front end. The two shadows and provideMediaInfo
 * make recording and playback behave as in UtilsChannelTest.
 */
package org.lorritor.sairhythms;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start: launches MainActivity under Robolectric as Android would and plays the front end's
 * part. It reads method calls from the file named by -Dcalls, one a line (the method name, then
 * its arguments as a JSON object), sends each to the utils channel and prints each reply.
 * Kept out of the plain test run; see the README.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlaybackMediaPlayer.class, ShadowDeviceMediaRecorder.class})
public class Start {
    @Test
    public void run() throws Exception {
        ShadowPlaybackMediaPlayer.provideMediaInfo();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // Splits only at the first run of whitespace, so the JSON may hold spaces:
            // setAppConfig {"name": "a b"} gives the method name and one JSON string.
            String[] call = line.trim().split("\\s+", 2);
            // A blank line splits into a single empty string and is skipped.
            if (call[0].isEmpty()) {
                continue;
            }
            HashMap<String, Object> arguments = call.length > 1 ? toMap(new JSONObject(call[1])) : new HashMap<>();
            // The reply is printed right away, so a call that is still pending prints "no reply
            // yet".
            System.out.println(call[0] + " " + arguments + "\n  -> " + Reply.sendMap(activity, Reply.UTILS, call[0], arguments));
        }
    }

    /** Nested objects become maps too; JSON's null becomes null. */
    private static HashMap<String, Object> toMap(JSONObject json) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            // JSON arrays pass through as JSONArray, unconverted.
            map.put(key, value instanceof JSONObject ? toMap((JSONObject) value) : json.isNull(key) ? null : value);
        }
        return map;
    }
}
