// Stand-in for Google Mobile Ads (an ad service, not rebuilt): only the members the app calls.
package com.google.android.gms.ads;

/** Ad listener: onAdClosed() is called when a shown ad is closed, onAdFailedToLoad(int) when a load fails. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
