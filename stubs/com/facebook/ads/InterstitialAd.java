// Stand-in for the Audience Network's InterstitialAd (com.facebook.ads), a plain stand-in with no
// network: a load reports onAdLoaded on the main thread; show() reports the ad displayed, then
// dismissed, and it is no longer loaded. Nothing is drawn.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            if (adListener != null) {
                // Both fire inside show(); the real dismissal waits for the user.
                adListener.onInterstitialDisplayed(this);
                adListener.onInterstitialDismissed(this);
            }
        }
    }
}
