// Stand-in for Flutter's path utilities.
package d.a.d;

import android.content.Context;

public final class a_2 {
    /** The app's documents directory. */
    public static String b(Context context) {
        return context.getFilesDir().getPath();
    }
}
