// Stand-in for Google Mobile Ads (an ad service, not rebuilt): only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Interstitial ad: a load succeeds; showing uses the ad up and closes it on the main thread. */
public class f {

    private a_2 listener;
    private boolean loaded;

    public f(Context context) {
    }

    /** The ad unit id. */
    public void a(String adUnitId) {
    }

    public void a(c request) {
        loaded = true;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) listener.b();
            }
        });
    }
}
