// Stand-in for Flutter's ActivityPluginBinding; the app calls none of its members.
package io.flutter.embedding.engine.plugins.activity;

/**
 * Empty here; Flutter's binding gives the activity.
 */
public interface ActivityPluginBinding {
}
