// Stand-in for Firebase's short dynamic link.
package com.google.firebase.r;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    private final Uri shortLink;

    c_2(Uri shortLink) {
        this.shortLink = shortLink;
    }

    public Uri c0() {
        return shortLink;
    }

    /** The link service's warnings: none here. */
    public List<a_2> W() {
        return new ArrayList<>();
    }

    /** A warning. */
    public interface a_2 {
        String C();
    }
}
