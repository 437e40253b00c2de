/*
 * Decodes a picture from a content or file Uri in two passes. The first pass reads only the bounds
 * to choose a sample size, and the second decodes pixels at that size. Every pass opens its own
 * stream and closes it, and any read failure is raised as an IOException.
 */
package com.Alsalix.fear.cameraapp.editor.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class AdjustBitmap {

    /**
     * Decodes the picture with the largest power-of-two sample size that keeps its height at or
     * above the given height.
     */
    public static Bitmap getScaledBitmap(Context context, Uri uri, int height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first pass fills only outWidth and outHeight and
        // returns no bitmap, so no pixel memory is used.
        options.inJustDecodeBounds = true;
        decode(context, uri, options);
        // BitmapFactory sets the out sizes to -1 when it cannot read the header, which is the case
        // caught here.
        if (options.outHeight <= 0) {
            throw new IOException("Cannot read the picture " + uri);
        }
        options.inSampleSize = 1;
        // The sample size doubles while the next halving would still reach the target. For a 4000
        // px picture and a height of 1000: 4000/2 = 2000 gives 2, 4000/4 = 1000 gives 4, and
        // 4000/8 = 500 stops, so the result is 1000 px high.
        while (options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decode(context, uri, options);
        if (bitmap == null) {
            throw new IOException("Cannot decode the picture " + uri);
        }
        return bitmap;
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        // A fresh stream for each pass, because the bounds pass has already consumed the first
        // one.
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open the picture " + uri);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            // Closed in finally so the stream is released even when decoding throws.
            in.close();
        }
    }
}
