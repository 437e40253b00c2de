package com.Alsalix.fear.cameraapp.editor.Ui;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FilePath {

    /**
     * The folder saved pictures go to, in the app's external pictures storage; created when
     * missing.
     */
    public static String getPath(Context context) {
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The result of mkdirs is not checked, because false also means the folder was already
        // there.
        folder.mkdirs();
        return folder.getAbsolutePath();
    }
}
