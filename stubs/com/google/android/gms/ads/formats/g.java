// Stand-in for Google Mobile Ads (an ad service, not rebuilt): only the members the app calls.
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.google.android.gms.ads.i;

import java.util.Collections;
import java.util.List;

/** A native ad with a headline, body, call to action and one plain image; no optional assets. */
public class g {

    private final i videoController = new i();

    public interface a {
        void a(g nativeAd);
    }

    public String a() {
        return "Test ad";
    }

    public List<com.google.android.gms.ads.formats.a.b> b() {
        return Collections.singletonList(new com.google.android.gms.ads.formats.a.b(new ColorDrawable(Color.LTGRAY)));
    }

    public String c() {
        return "A plain ad from the ad stand-in.";
    }

    public com.google.android.gms.ads.formats.a.b d() {
        return null;
    }

    public String e() {
        return "Open";
    }

    public String f() {
        return null;
    }

    public Double g() {
        return null;
    }

    public String h() {
        return null;
    }

    public String i() {
        return null;
    }

    public i j() {
        return videoController;
    }
}
