// Stand-in for the Audience Network's Ad (com.facebook.ads): what the listeners are told about.
package com.facebook.ads;

public interface Ad {
}
