/*
 * Holds one lazily created shared instance, whose register binds a handler for the audio channel
 * on a Flutter engine. Every call on that channel is forwarded to UtilsPlugin.audioNotifications.
 * dispose clears the instance, so the next getInstance builds a fresh one.
 */
package org.lorritor.sairhythms.audio;

import android.content.Intent;

import d.a.c.a.j;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

import java.util.Collections;

import org.json.JSONArray;
import org.lorritor.sairhythms.UtilsPlugin;

/**
 * Serves the channel "org.lorritor.sairhythms/audio": each call drives the shared audio
 * notification, its method name as the action and its arguments as args[0].
 */
public class AudioPlugin {
    private static AudioPlugin instance;

    public static AudioPlugin getInstance() {
        if (instance == null) {
            instance = new AudioPlugin();
        }
        return instance;
    }

    /** Lets the shared instance go, so that the next engine gets a new one. */
    public static void dispose() {
        // detachReleasesTheNotificationAndThePlugin relies on this: after one activity is
        // destroyed and another set up, getInstance returns a different object.
        instance = null;
    }

    public void register(FlutterActivity activity, FlutterEngine flutterEngine, Intent intent) {
        new j(flutterEngine.h(), "org.lorritor.sairhythms/audio").e(new j.c_2() {
            @Override
            public void c(d.a.c.a.i call, j.d_2 result) {
                // A one-element list fits execute, which reads its details with
                // args.getJSONObject(0).
                UtilsPlugin.audioNotifications.execute(call.a, new JSONArray(Collections.singletonList(call.b)), result);
            }
        });
    }
}
