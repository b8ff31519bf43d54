// Stand-in for Google Mobile Ads (an ad service, not rebuilt): only the members the app calls.
package com.google.android.gms.ads;

/** Video controller: the stand-in's ads have no video. */
public class i {

    public void a(a callbacks) {
    }

    public boolean b() {
        return false;
    }

    public abstract static class a {

        public void a() {
        }
    }
}
