// Stand-in for Flutter's method channel (the Flutter engine is a host that is not rebuilt here).
package d.a.c.a;

import io.flutter.embedding.engine.FlutterEngine;

public class j {
    private final FlutterEngine messenger;
    private final String name;

    public j(FlutterEngine messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Sets the handler of the calls that arrive on this channel. */
    public void e(c_2 handler) {
        messenger.setMethodCallHandler(name, handler);
    }

    /** Method call handler. */
    public interface c_2 {
        void c(i call, d_2 result);
    }

    /** The reply to one call: b success, a error, c not implemented. */
    public interface d_2 {
        void b(Object value);

        void a(String code, String message, Object details);

        void c();
    }
}
