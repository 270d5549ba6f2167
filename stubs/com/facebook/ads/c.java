// Stand-in for the Facebook Audience Network ad error (obfuscated name c); ads are not rebuilt.
package com.facebook.ads;

public class c {
    final String message;

    public c(String message) {
        this.message = message;
    }
}
