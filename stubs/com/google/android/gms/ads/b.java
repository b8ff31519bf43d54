// Stand-in for Google Mobile Ads (an ad service, not rebuilt): only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.g;

/** Native ad loader: a load hands one native ad to the listener. */
public class b {

    private final g.a listener;

    private b(g.a listener) {
        this.listener = listener;
    }

    public void a(c request) {
        listener.a(new g());
    }

    public static class a {

        private g.a listener;

        public a(Context context, String adUnitId) {
        }

        public a a(g.a listener) {
            this.listener = listener;
            return this;
        }

        public a a(com.google.android.gms.ads.formats.b options) {
            return this;
        }

        public a a(a_2 listener) {
            return this;
        }

        public b a() {
            return new b(listener);
        }
    }
}
