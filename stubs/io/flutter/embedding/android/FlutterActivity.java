// Stand-in for Flutter's FlutterActivity (the Flutter engine is a host that is not rebuilt here):
// an Activity that makes an engine on create, attaches it and has it configured, and on destroy
// detaches the engine and destroys it.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine();
        flutterEngine.getPlugins().attachToActivity();
        configureFlutterEngine(flutterEngine);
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
        flutterEngine.getPlugins().detachFromActivity(isChangingConfigurations());
        flutterEngine.getPlugins().removeAll();
        super.onDestroy();
    }
}
