// Stand-in for FishBun's FishBunCreator (com.sangcomz.fishbun), which no registry here serves:
// the picker's settings, then startAlbum() starts PickerActivity for result with request code 27.
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;

public class FishBunCreator {

    private final Activity activity;
    private String nothingPickedMessage;

    FishBunCreator(Activity activity) {
        this.activity = activity;
    }

    // The settings below belong to FishBun's own album screen and multiple picks; Android's picker,
    // which PickerActivity hands on to, gives back one picture and has no use for them.

    public FishBunCreator setActionBarColor(int actionBarColor) {
        return this;
    }

    public FishBunCreator setAlbumThumbnailSize(int size) {
        return this;
    }

    public FishBunCreator setMaxCount(int maxCount) {
        return this;
    }

    // Which of FishBun's switches these two are, their one call (with false) doesn't show.
    public FishBunCreator a(boolean value) {
        return this;
    }

    public FishBunCreator b(boolean value) {
        return this;
    }

    public FishBunCreator textOnImagesSelectionLimitReached(String tooManyMessage) {
        return this;
    }

    public FishBunCreator textOnNothingSelected(String nothingPickedMessage) {
        this.nothingPickedMessage = nothingPickedMessage;
        return this;
    }

    public void startAlbum() {
        Intent intent = new Intent(activity, PickerActivity.class);
        intent.putExtra(PickerActivity.EXTRA_NOTHING_PICKED, nothingPickedMessage);
        activity.startActivityForResult(intent, 27);
    }
}
