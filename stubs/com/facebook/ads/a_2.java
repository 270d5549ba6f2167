// Stand-in for the Facebook Audience Network ad type (obfuscated name a_2); ads are not rebuilt.
package com.facebook.ads;

public interface a_2 {
}
