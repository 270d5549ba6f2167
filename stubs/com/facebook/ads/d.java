// Stand-in for the Facebook Audience Network ad listener (obfuscated name d); ads are not rebuilt.
package com.facebook.ads;

public interface d {
    /** The ad loaded. */
    void a(a_2 ad);

    /** The ad failed to load. */
    void a(a_2 ad, c error);

    /** The ad was clicked. */
    void b(a_2 ad);

    /** The ad logged an impression. */
    void c(a_2 ad);
}
