/*
 * Hosts the Flutter UI and connects native services to each engine it is given: the utility
 * channel and the shared audio plugin are registered with the launching intent, and the activity
 * adds itself to the engine's plugins so it receives activity lifecycle callbacks. Intents that
 * arrive later at the running activity go to the utility plugin's handler. Audio notifications and
 * the audio plugin are released only when the engine fully detaches from the activity; detach and
 * reattach for configuration changes only log.
 */
package org.lorritor.sairhythms;

import android.content.Intent;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

import org.lorritor.sairhythms.audio.AudioPlugin;

public final class MainActivity extends FlutterActivity implements FlutterPlugin, ActivityAware {

    /**
     * Called every time a new Flutter engine is set up for this activity.
     * Registers the app's utility and audio channels on that engine.
     */
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        UtilsPlugin.logMessage("***configureFlutterEngine");

        super.configureFlutterEngine(flutterEngine);
        // getIntent() hands over the intent that started this activity, so its data is seen as
        // soon as the engine is set up.
        new UtilsPlugin().registerChannel(this, flutterEngine, getIntent());
        // Registers the singleton audio plugin, which onDetachedFromActivity later disposes.
        AudioPlugin.getInstance().register(this, flutterEngine, getIntent());
        // As a plugin of the engine, this activity is told when the engine detaches from it.
        flutterEngine.getPlugins().add(this);
    }

    /**
     * Engine attach and detach need no work here; cleanup is tied to activity detachment instead.
     */
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        UtilsPlugin.logMessage("***onNewIntent");
        // Passes the newly delivered intent to the same handler.
        UtilsPlugin.handleIntent(intent);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        UtilsPlugin.logMessage("***onDetachedFromActivityForConfigChanges");
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        UtilsPlugin.logMessage("***onAttachedToActivity: CREATED NEW INSTANCE---------------");
    }

    @Override
    public void onDetachedFromActivity() {
        UtilsPlugin.logMessage("***onDetachedFromActivity");
        // Runs only on full detachment, not on configuration changes, where the activity
        // reattaches and keeps its audio state.
        UtilsPlugin.audioNotifications.release();
        AudioPlugin.dispose();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        UtilsPlugin.logMessage("***onReattachedToActivityForConfigChanges");
    }
}
