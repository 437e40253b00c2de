// Stand-in for the Audience Network's AdSize (com.facebook.ads): the 50dp high banner.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50(50);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
