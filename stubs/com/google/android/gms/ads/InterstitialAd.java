// Stand-in for AdMob's InterstitialAd (com.google.android.gms.ads), a plain stand-in with no
// network: a load reports onAdLoaded on the main thread; show() shows a loaded ad, which then is no
// longer loaded, and reports onAdClosed. Nothing is drawn.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /** No ad server is asked, so the unit has no use here. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            if (adListener != null) {
                // Reported inside show(); real AdMob waits until the user closes it.
                adListener.onAdClosed();
            }
        }
    }
}
