// Stand-in for Firebase Messaging (its server can't be reached): the push token is made up here
// once, in the "id:token" form, and kept.
package com.google.firebase.messaging;

import c.a.a.b.k.i;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    /**
     * New each process; Firebase keeps its token across restarts.
     */
    private final String token = UUID.randomUUID() + ":" + UUID.randomUUID();

    public static FirebaseMessaging f() {
        return instance;
    }

    /** The push token. */
    public i<String> h() {
        return i.succeeded(token);
    }
}
