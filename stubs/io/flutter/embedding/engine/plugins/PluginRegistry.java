// Stand-in for the Flutter engine's plugin registry (part of a host that is not rebuilt here): it
// keeps the plugins added to an engine and tells the ActivityAware ones of the host activity.
package io.flutter.embedding.engine.plugins;

import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

import java.util.ArrayList;
import java.util.List;

public class PluginRegistry {
    private final List<FlutterPlugin> plugins = new ArrayList<>();
    private boolean attachedToActivity;

    public void add(FlutterPlugin plugin) {
        plugins.add(plugin);
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding());
        if (attachedToActivity && plugin instanceof ActivityAware) {
            ((ActivityAware) plugin).onAttachedToActivity(new ActivityPluginBinding() {});
        }
    }

    /** The host activity is created; the engine is attached to it before it is configured. */
    public void attachToActivity() {
        // Only sets the flag: plugins added earlier are not told, and
        // onReattachedToActivityForConfigChanges is never called, unlike Flutter's registry, which
        // notifies every ActivityAware plugin already added.
        attachedToActivity = true;
    }

    /** The host activity is destroyed, to come back at once when its configuration changes. */
    public void detachFromActivity(boolean forConfigChanges) {
        attachedToActivity = false;
        for (FlutterPlugin plugin : plugins) {
            if (!(plugin instanceof ActivityAware)) {
                continue;
            }
            if (forConfigChanges) {
                ((ActivityAware) plugin).onDetachedFromActivityForConfigChanges();
            } else {
                ((ActivityAware) plugin).onDetachedFromActivity();
            }
        }
    }

    /** The engine is destroyed with its host. */
    public void removeAll() {
        for (FlutterPlugin plugin : plugins) {
            plugin.onDetachedFromEngine(new FlutterPlugin.FlutterPluginBinding());
        }
        plugins.clear();
    }
}
