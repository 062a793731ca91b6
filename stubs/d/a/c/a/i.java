// Stand-in for Flutter's method call: field a is the method name, b the arguments.
package d.a.c.a;

import java.util.Map;

public class i {
    public final String a;
    public final Object b;

    public i(String method, Object arguments) {
        this.a = method;
        this.b = arguments;
    }

    /** The argument by that key, or null. */
    @SuppressWarnings("unchecked")
    public <T> T a(String key) {
        // Non-map arguments give null here; Flutter's MethodCall throws ClassCastException.
        return b instanceof Map ? (T) ((Map<?, ?>) b).get(key) : null;
    }

    /** Whether the arguments hold that key. */
    public boolean c(String key) {
        return b instanceof Map && ((Map<?, ?>) b).containsKey(key);
    }
}
