package com.Alsalix.fear.cameraapp.editor;

public class utils {

    /**
     * The key for the app's hidden strings is not part of this project, so nothing is decoded:
     * this always throws, and callers keep the value they had.
     */
    public static String decrypt(String encrypted) throws Exception {
        // Callers catch this. The ad config url then stays empty, which the tests check at start.
        throw new Exception("The key to decrypt this string is not part of the project");
    }
}
