// Stand-in for the Audience Network's AudienceNetworkAds (com.facebook.ads): the SDK only talks to
// ad servers no machine here reaches, so this stand-in has nothing to start.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
