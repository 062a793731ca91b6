// Stand-in for Flutter's FlutterPlugin: what the engine tells a plugin that is added to it.
package io.flutter.embedding.engine.plugins;

public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);

    /**
     * Empty here; Flutter's binding carries the context and messenger.
     */
    class FlutterPluginBinding {
    }
}
