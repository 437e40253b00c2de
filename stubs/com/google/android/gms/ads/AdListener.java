// Stand-in for AdMob's AdListener (com.google.android.gms.ads): the callbacks this app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
