// Stand-in for FishBun's picker screen (com.sangcomz.fishbun), which no registry here serves:
// hands on to Android's own picker and answers with the extra "intent_path", a list of Uri.
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;

public class PickerActivity extends Activity {

    static final String EXTRA_NOTHING_PICKED = "nothing_picked";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            ArrayList<Uri> picked = new ArrayList<>();
            picked.add(data.getData());
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("intent_path", picked));
        } else {
            Toast.makeText(this, getIntent().getStringExtra(EXTRA_NOTHING_PICKED), Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
