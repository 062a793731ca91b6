/*
 * Sends a method call into the running activity's Flutter engine and records which of the three
 * answers comes back: b stores a value, a stores an error code and message, c marks the call as
 * not implemented. Tests read the fields right after sending, so they rely on the answer coming
 * synchronously. replied stays false while an answer is still pending, as with
 * getClickedNotificationData before a tap.
 */
package org.lorritor.sairhythms;

import d.a.c.a.j;

import io.flutter.embedding.android.FlutterActivity;

import java.util.HashMap;

/** The front end's part: sends a method call through the activity's engine and keeps the reply. */
public class Reply implements j.d_2 {
    static final String UTILS = "org.lorritor.sairhythms/utils";
    boolean replied;
    Object value;
    /**
     * Null unless an error came back; toString uses it to tell an error from a value.
     */
    String code;
    String message;
    boolean notImplemented;

    /** Arguments are given as name, value, name, value... */
    static Reply send(FlutterActivity activity, String channel, String method, Object... arguments) {
        HashMap<String, Object> map = new HashMap<>();
        // Pairs are read two at a time. Example: ("name", "theme", "value", "dark") gives
        // {name=theme, value=dark}.
        for (int k = 0; k < arguments.length; k += 2) {
            map.put((String) arguments[k], arguments[k + 1]);
        }
        return sendMap(activity, channel, method, map);
    }

    static Reply sendMap(FlutterActivity activity, String channel, String method, HashMap<String, Object> arguments) {
        Reply reply = new Reply();
        // The Reply itself is the callback, so its fields fill in as the engine answers.
        activity.getFlutterEngine().invokeMethod(channel, method, arguments, reply);
        return reply;
    }

    static Reply utils(FlutterActivity activity, String method, Object... arguments) {
        return send(activity, UTILS, method, arguments);
    }

    @Override
    public void b(Object value) {
        replied = true;
        this.value = value;
    }

    @Override
    public void a(String code, String message, Object details) {
        replied = true;
        this.code = code;
        // details is not kept; the tests check only the code and the message.
        this.message = message;
    }

    @Override
    public void c() {
        replied = true;
        notImplemented = true;
    }

    @Override
    public String toString() {
        // Checked in order: no reply, not implemented, error, then value. Start therefore prints,
        // for example, "error SR_SCHEDULE_ERROR: ..." for a rejected schedule.
        return !replied ? "no reply yet" : notImplemented ? "not implemented"
                : code != null ? "error " + code + ": " + message : "value " + value;
    }
}
