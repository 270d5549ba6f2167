// Stand-in for the Facebook Audience Network AdChoices view (obfuscated name b); ads are not
// rebuilt, so it is an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class b extends View {
    public b(Context context, NativeAd ad, boolean expandable) {
        super(context);
    }
}
