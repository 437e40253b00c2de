// Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo.cropper), which no
// registry here serves: only the guideline setting and the crop result that this app uses.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public class CropImageView {

    public enum Guidelines {
        ON
    }

    public static class CropResult {

        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        /** Why the crop failed, for the error result code. */
        public Exception getError() {
            return error;
        }
    }
}
