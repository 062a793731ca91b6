// Stand-in for Firebase Dynamic Links (its link service can't be reached).
package com.google.firebase.r;

public class b_2 {
    private static final b_2 instance = new b_2();

    public static b_2 b() {
        return instance;
    }

    /** A new link builder. */
    public a_2.c_2 a() {
        return new a_2.c_2();
    }
}
