// Stand-in for Flutter's FlutterEngine (a host that is not rebuilt here): it holds the method
// channels' handlers by name and its plugin registry, and lets the front end's part deliver a
// method call to one of them.
package io.flutter.embedding.engine;

import d.a.c.a.i;
import d.a.c.a.j;

import io.flutter.embedding.engine.plugins.PluginRegistry;

import java.util.HashMap;
import java.util.Map;

public class FlutterEngine {
    private final Map<String, j.c_2> handlers = new HashMap<>();
    private final PluginRegistry plugins = new PluginRegistry();

    public PluginRegistry getPlugins() {
        return plugins;
    }

    /** The messenger that method channels are built on: this engine itself. */
    public FlutterEngine h() {
        return this;
    }

    public void setMethodCallHandler(String channel, j.c_2 handler) {
        handlers.put(channel, handler);
    }

    /** The front end's part: a call to a channel that has no handler is not implemented. */
    public void invokeMethod(String channel, String method, Object arguments, j.d_2 reply) {
        j.c_2 handler = handlers.get(channel);
        if (handler == null) {
            reply.c();
        } else {
            handler.c(new i(method, arguments), reply);
        }
    }
}
