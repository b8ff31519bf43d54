// Stand-in for Google Mobile Ads (an ad service, not rebuilt): only the members the app calls.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.j;

/** Native ad options and their builder. */
public class b {

    public static class a {

        public a a(j videoOptions) {
            return this;
        }

        public b a() {
            return new b();
        }
    }
}
