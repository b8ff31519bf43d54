// Stand-in for Google Mobile Ads (an ad service, not rebuilt): only the members the app calls.
package com.google.android.gms.ads;

/** Ad listener: b() is called when a shown ad is closed, a(int) when a load fails. */
public abstract class a_2 {

    public void a() {
    }

    public void b() {
    }

    public void a(int errorCode) {
    }
}
