// Stand-in for AdMob's InterstitialAd (com.google.android.gms.ads), a plain stand-in with no
// network: a load reports "loaded" (d()) on the main thread; c() shows a loaded ad, which then is
// no longer loaded, and reports it closed (a()). Nothing is drawn.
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
    public void a(String adUnitId) {
    }

    public void a(AdListener adListener) {
        this.adListener = adListener;
    }

    public void a(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                loaded = true;
                if (adListener != null) {
                    adListener.d();
                }
            }
        });
    }

    public boolean b() {
        return loaded;
    }

    public void c() {
        if (loaded) {
            loaded = false;
            if (adListener != null) {
                adListener.a();
            }
        }
    }
}
