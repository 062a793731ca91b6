// Stand-in for Firebase Remote Config (its server can't be reached): the "server" is a properties
// file named by the system property sairhythms.remoteconfig.server; without one a fetch fails.
package com.google.firebase.remoteconfig;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

public class i {
    public static final String SERVER_SETTING = "sairhythms.remoteconfig.server";
    private static final i instance = new i();
    private Map<String, Object> defaults = new HashMap<>();
    private Map<String, Object> active = new HashMap<>();
    /** Null until a fetch succeeds. */
    private Map<String, Object> fetched;
    private long fetchedAt;

    public static i c() {
        return instance;
    }

    /** Sets the defaults. */
    public void n(Map<String, Object> defaults) {
        this.defaults = new HashMap<>(defaults);
    }

    /** Fetches the server's values, unless the last fetch is younger than that many seconds. */
    @SuppressWarnings("unchecked")
    public c.a.a.b.k.i<Void> b(long seconds) {
        long now = System.currentTimeMillis();
        if (fetched != null && now - fetchedAt < seconds * 1000) {
            return c.a.a.b.k.i.succeeded(null);
        }
        String server = System.getProperty(SERVER_SETTING);
        if (server == null) {
            return c.a.a.b.k.i.failed(new IOException("No remote config server: " + SERVER_SETTING + " is not set"));
        }
        Properties values = new Properties();
        try (Reader reader = new FileReader(server)) {
            values.load(reader);
        } catch (IOException e) {
            return c.a.a.b.k.i.failed(e);
        }
        fetched = new HashMap(values);
        fetchedAt = now;
        return c.a.a.b.k.i.succeeded(null);
    }

    /** Activates the fetched values: true when anything changed. */
    public c.a.a.b.k.i<Boolean> a() {
        // Compares contents, not fetch times, so a new fetch of the same values gives false,
        // whereas Firebase activates any newer fetch.
        boolean changed = fetched != null && !fetched.equals(active);
        if (changed) {
            active = fetched;
        }
        return c.a.a.b.k.i.succeeded(changed);
    }

    /** The active keys with that prefix. */
    public Set<String> e(String prefix) {
        Set<String> keys = new TreeSet<>();
        for (String key : active.keySet()) {
            if (key.startsWith(prefix)) {
                keys.add(key);
            }
        }
        return keys;
    }

    /** The active value, else the default. */
    public Object f(String key) {
        // A key in neither map gives null here, unlike Firebase, which returns a static default
        // value.
        return active.containsKey(key) ? active.get(key) : defaults.get(key);
    }
}
