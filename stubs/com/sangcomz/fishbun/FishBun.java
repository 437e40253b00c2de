// Stand-in for FishBun (com.sangcomz.fishbun), which no registry here serves: the entry point
// of the picker, with the members this app calls.
package com.sangcomz.fishbun;

import android.app.Activity;

import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

public class FishBun {

    private final Activity activity;

    private FishBun(Activity activity) {
        this.activity = activity;
    }

    public static FishBun with(Activity activity) {
        return new FishBun(activity);
    }

    /** The image adapter only draws thumbnails in FishBun's own album screen, which this stand-in hands on to Android's picker. */
    public FishBunCreator setImageAdapter(GlideAdapter imageAdapter) {
        return new FishBunCreator(activity);
    }
}
