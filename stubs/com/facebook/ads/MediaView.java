// Stand-in for the Facebook Audience Network MediaView; ads are not rebuilt, so it is an empty view.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A stand-in ad has no media to show. */
    public void setNativeAd(NativeAd ad) {
    }
}
