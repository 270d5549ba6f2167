// Stand-in for the Facebook Audience Network ad error; ads are not rebuilt.
package com.facebook.ads;

public class AdError {
    final String message;

    public AdError(String message) {
        this.message = message;
    }
}
