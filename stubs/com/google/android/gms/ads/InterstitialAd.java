// Stand-in for the Google Mobile Ads InterstitialAd; ads are not rebuilt.
// It never has an ad: each load answers "no fill" through onAdFailedToLoad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    /** AdMob's error code for "no fill". */
    private static final int ERROR_CODE_NO_FILL = 3;

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    /** Nothing is ever requested with the id. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** The answer is posted on the main looper, after the caller's own work. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    /** Nothing ever loads. */
    public boolean isLoaded() {
        return false;
    }

    /** There is nothing loaded to show. */
    public void show() {
    }
}
