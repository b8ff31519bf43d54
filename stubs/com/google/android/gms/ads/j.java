// Stand-in for Google Mobile Ads (an ad service, not rebuilt): only the members the app calls.
package com.google.android.gms.ads;

/** Video options and their builder. */
public class j {

    public static class a {

        public a a(boolean startMuted) {
            return this;
        }

        public j a() {
            return new j();
        }
    }
}
