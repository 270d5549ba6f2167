// Stand-in for the Google Mobile Ads AdRequest; ads are not rebuilt.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
