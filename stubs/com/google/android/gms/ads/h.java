// Stand-in for the Google Mobile Ads interstitial (obfuscated name h); ads are not rebuilt.
// It never has an ad: each load answers "no fill" through the listener's a(int).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class h {
    /** AdMob's error code for "no fill". */
    private static final int ERROR_CODE_NO_FILL = 3;

    private a_2 listener;

    public h(Context context) {
    }

    /** Sets the ad unit id; nothing is ever requested with it. */
    public void a(String adUnitId) {
    }

    /** Loads: the answer is posted on the main looper, so a listener set after this call hears it. */
    public void a(c_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(ERROR_CODE_NO_FILL);
            }
        });
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** isLoaded: nothing ever loads. */
    public boolean a() {
        return false;
    }

    /** Show: there is nothing loaded to show. */
    public void b() {
    }
}
