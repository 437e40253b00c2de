// Stand-in for AdMob's MobileAds (com.google.android.gms.ads): AdMob only talks to ad servers no
// machine here reaches, so this stand-in has nothing to start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
    }
}
