package com.Alsalix.fear.cameraapp.editor;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the picture just saved, named by the extra "imageUri" (a file:// path).
 */
public class Result_Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_activity);

        ImageView resultImage = (ImageView) findViewById(R.id.result_image);
        // The uri is read as a string extra, so senders must put it as text; a Uri parcelable
        // under the same key is not found here.
        resultImage.setImageURI(Uri.parse(getIntent().getStringExtra("imageUri")));
    }
}
