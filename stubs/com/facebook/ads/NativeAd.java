// Stand-in for the Facebook Audience Network NativeAd; ads are not rebuilt.
// It never has an ad: each load answers "no fill" through the listener's a(ad, error), and as
// nothing is ever loaded its texts and icon are null.
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements a_2 {
    private d listener;

    public NativeAd(Context context, String placementId) {
    }

    public void a(d listener) {
        this.listener = listener;
    }

    /** Loads: the answer is posted on the main looper. */
    public void c() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(NativeAd.this, new c("No fill"));
            }
        });
    }

    /** The title. */
    public String g() {
        return null;
    }

    /** The social context line. */
    public String j() {
        return null;
    }

    /** The body text. */
    public String h() {
        return null;
    }

    /** The call-to-action label. */
    public String i() {
        return null;
    }

    /** The icon. */
    public Drawable e() {
        return null;
    }

    public static void a(Drawable icon, ImageView view) {
        view.setImageDrawable(icon);
    }

    /** Registers the views that open the ad; a stand-in ad has nothing to open. */
    public void a(View container, List<View> clickableViews) {
    }
}
