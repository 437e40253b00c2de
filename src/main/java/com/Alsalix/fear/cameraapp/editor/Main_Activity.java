/*
 * Home screen: it shows the main layout and hands its banner container to the application object
 * so ad code can fill it. It opens the editor when the start button is pressed.
 */
package com.Alsalix.fear.cameraapp.editor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

public class Main_Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        // The ad listeners place the banner here once it has loaded.
        ApplicationController appController = (ApplicationController) getApplicationContext();
        appController.bannerContainer = (RelativeLayout) findViewById(R.id.banner_container);

        findViewById(R.id.start_editing).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The home activity stays in the back stack under the editor, because nothing here
                // calls finish().
                startActivity(new Intent(getApplicationContext(), Editor_Activity.class));
            }
        });
    }
}
