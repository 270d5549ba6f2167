// Stand-in for the Google Mobile Ads ad request (obfuscated name c_2); ads are not rebuilt.
package com.google.android.gms.ads;

public class c_2 {

    /** Builder of a request; a() builds it. */
    public static class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}
