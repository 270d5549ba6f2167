// Stand-in for the Facebook Audience Network NativeAd; ads are not rebuilt.
// It never has an ad: each load answers "no fill" through the listener's onError, and as nothing
// is ever loaded its texts and icon are null.
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** The answer is posted on the main looper. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NativeAd.this, new AdError("No fill"));
            }
        });
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public Drawable getAdIcon() {
        return null;
    }

    public static void downloadAndDisplayImage(Drawable icon, ImageView view) {
        view.setImageDrawable(icon);
    }

    /** Registers the views that open the ad; a stand-in ad has nothing to open. */
    public void registerViewForInteraction(View container, List<View> clickableViews) {
    }
}
