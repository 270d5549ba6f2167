// Stand-in for the Google Mobile Ads listener (obfuscated name a_2); ads are not rebuilt.
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {
    }

    /** The ad failed to load, with its error code. */
    public void a(int errorCode) {
    }

    /** The ad loaded. */
    public void b() {
    }

    /** The ad was closed. */
    public void c() {
    }

    public void d() {
    }
}
