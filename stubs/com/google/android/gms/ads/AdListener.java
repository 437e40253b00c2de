// Stand-in for AdMob's AdListener (com.google.android.gms.ads): the callbacks this app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** The ad failed to load. */
    public void a(int errorCode) {
    }

    /** The ad has loaded. */
    public void d() {
    }

    /** The ad was closed. */
    public void a() {
    }
}
