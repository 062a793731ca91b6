// Stand-in for Flutter's FlutterActivity (the Flutter engine is a host that is not rebuilt here):
// an Activity that makes an engine on create, has it configured, and tells an ActivityAware
// activity of attach and of its final detach.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine();
        configureFlutterEngine(flutterEngine);
        if (this instanceof ActivityAware) {
            ((ActivityAware) this).onAttachedToActivity(new ActivityPluginBinding() {});
        }
    }

    /** No generated plugins are registered here. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    /** The engine the front end's part sends its method calls through. */
    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onDestroy() {
        if (this instanceof ActivityAware && !isChangingConfigurations()) {
            ((ActivityAware) this).onDetachedFromActivity();
        }
        super.onDestroy();
    }
}
