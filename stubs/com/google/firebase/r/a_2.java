// Stand-in for Firebase's dynamic link and its builders: the long link is the URI prefix with
// each parameter in its query string; the short link service is replaced by a code derived from
// the long link.
package com.google.firebase.r;

import android.net.Uri;

import c.a.a.b.k.i;

import java.util.LinkedHashMap;
import java.util.Map;

public class a_2 {
    private final Uri uri;

    a_2(Uri uri) {
        this.uri = uri;
    }

    /** The long link. */
    public Uri a() {
        return uri;
    }

    /** Query parameters of the link, in the order given; null values are left out. */
    public static class Parameters {
        final Map<String, String> values = new LinkedHashMap<>();

        Parameters put(String name, Object value) {
            if (value != null) {
                values.put(name, value.toString());
            }
            return this;
        }
    }

    /** The link builder. */
    public static class c_2 {
        private final Parameters parameters = new Parameters();
        private String prefix;

        public c_2 g(Uri link) {
            parameters.put("link", link);
            return this;
        }

        public c_2 d(String uriPrefix) {
            prefix = uriPrefix;
            return this;
        }

        public c_2 c(b_2 android) {
            return add(android);
        }

        public c_2 f(e_2 ios) {
            return add(ios);
        }

        public c_2 e(d_2 analytics) {
            return add(analytics);
        }

        public c_2 h(f_2 social) {
            return add(social);
        }

        private c_2 add(Parameters more) {
            parameters.values.putAll(more.values);
            return this;
        }

        /** Builds the long link. */
        public a_2 a() {
            Uri.Builder builder = Uri.parse(prefix).buildUpon();
            for (Map.Entry<String, String> parameter : parameters.values.entrySet()) {
                builder.appendQueryParameter(parameter.getKey(), parameter.getValue());
            }
            return new a_2(builder.build());
        }

        /** Asks for a short link: the prefix, "/", and a code derived from the long link. */
        public i<com.google.firebase.r.c_2> b(int suffix) {
            String scheme = Uri.parse(prefix).getScheme();
            if (!"http".equals(scheme) && !"https".equals(scheme)) {
                return i.failed(new IllegalArgumentException("Not an http or https URI prefix: " + prefix));
            }
            // The suffix argument is ignored, though Firebase uses it to choose a short or an
            // unguessable code; here the code is the long link's hash read as unsigned and written
            // in base 36, so a hash of -1 gives 4294967295 and the link prefix/1z141z3, and the
            // same long link always gives the same short link.
            String code = Long.toString(a().a().toString().hashCode() & 0xffffffffL, 36);
            return i.succeeded(new com.google.firebase.r.c_2(Uri.parse(prefix + "/" + code)));
        }
    }

    /** Android parameters: the package and its fallback link. */
    public static class b_2 extends Parameters {
        public static class a_3 {
            private final b_2 parameters = new b_2();

            public a_3(String packageName) {
                parameters.put("apn", packageName);
            }

            public a_3 b(Uri fallbackLink) {
                parameters.put("afl", fallbackLink);
                return this;
            }

            public b_2 a() {
                return parameters;
            }
        }
    }

    /** iOS parameters: the bundle and its fallback link. */
    public static class e_2 extends Parameters {
        public static class a_3 {
            private final e_2 parameters = new e_2();

            public a_3(String bundleId) {
                parameters.put("ibi", bundleId);
            }

            public a_3 b(Uri fallbackLink) {
                parameters.put("ifl", fallbackLink);
                return this;
            }

            public e_2 a() {
                return parameters;
            }
        }
    }

    /** Analytics parameters: the source. */
    public static class d_2 extends Parameters {
        public static class a_3 {
            private final d_2 parameters = new d_2();

            public a_3 b(String source) {
                parameters.put("utm_source", source);
                return this;
            }

            public d_2 a() {
                return parameters;
            }
        }
    }

    /** Social meta tags: title, description and image. */
    public static class f_2 extends Parameters {
        public static class a_3 {
            private final f_2 parameters = new f_2();

            public a_3 d(String title) {
                parameters.put("st", title);
                return this;
            }

            public a_3 b(String description) {
                parameters.put("sd", description);
                return this;
            }

            public a_3 c(Uri imageLink) {
                parameters.put("si", imageLink);
                return this;
            }

            public f_2 a() {
                return parameters;
            }
        }
    }
}
