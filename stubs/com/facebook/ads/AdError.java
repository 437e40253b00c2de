// Stand-in for the Audience Network's AdError (com.facebook.ads): the stand-in ads never fail.
package com.facebook.ads;

public class AdError {
}
