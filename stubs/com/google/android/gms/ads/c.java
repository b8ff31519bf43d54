// Stand-in for Google Mobile Ads (an ad service, not rebuilt): only the members the app calls.
package com.google.android.gms.ads;

/** An ad request and its builder. */
public class c {

    public static class a {

        public c a() {
            return new c();
        }
    }
}
