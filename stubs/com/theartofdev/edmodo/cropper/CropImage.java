// Stand-in for Android-Image-Cropper's CropImage (com.theartofdev.edmodo.cropper), which no
// registry here serves: starts CropImageActivity for result (request code 203) and reads its
// result back.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    static final String EXTRA_TITLE = "title";
    static final String EXTRA_ERROR = "error";

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The result CropImageActivity answered with; null when it gave no data. */
    public static CropImageView.CropResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return new CropImageView.CropResult(data.getData(), (Exception) data.getSerializableExtra(EXTRA_ERROR));
    }

    public static final class ActivityBuilder {

        private final Uri uri;
        private String title;

        ActivityBuilder(Uri uri) {
            this.uri = uri;
        }

        /** The stand-in has no crop screen, so there are no guidelines to draw. */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public ActivityBuilder setActivityTitle(String title) {
            this.title = title;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class).setData(uri).putExtra(EXTRA_TITLE, title);
            activity.startActivityForResult(intent, 203);
        }
    }
}
