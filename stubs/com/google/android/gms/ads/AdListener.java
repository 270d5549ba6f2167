// Stand-in for the Google Mobile Ads AdListener; ads are not rebuilt.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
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
