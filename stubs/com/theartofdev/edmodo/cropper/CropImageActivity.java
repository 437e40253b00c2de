// Stand-in for Android-Image-Cropper's crop screen (com.theartofdev.edmodo.cropper), which no
// registry here serves. It has no crop frame: it writes the picture whole to a file in the cache
// folder and answers RESULT_OK with that file's Uri, or 204 with the exception when the picture
// cannot be read.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(CropImage.EXTRA_TITLE));
        File cropped = new File(getCacheDir(), "cropped" + System.currentTimeMillis());
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData());
             OutputStream out = new FileOutputStream(cropped)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(cropped)));
        } catch (IOException e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_ERROR, e));
        }
        finish();
    }
}
