/*
 * Builds the crop screen's bitmap in two decodes of the same uri: one reads only the bounds, and
 * the second decodes at the chosen power-of-two sample size. execute runs decode on its own thread
 * and posts the bitmap, or the exception, to the main looper. The callback gets null in its second
 * argument, the input uri as a string, and the output uri as a string or null. No state is shared
 * between runs, so each execute call starts a new thread.
 */
package com.zendator.lib.crop.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

import image.loader.BitmapLoadCallback;

/**
 * Decodes the image at the input uri on a background thread, subsampled by powers of two until it
 * fits the given size, and hands it to the callback on the main thread with the input and output
 * uris.
 */
public class BitmapLoadTask {

    private final Context context;
    private final Uri inputUri;
    private final Uri outputUri;
    private final int requiredWidth;
    private final int requiredHeight;
    private final BitmapLoadCallback callback;

    public BitmapLoadTask(Context context, Uri inputUri, Uri outputUri, int requiredWidth,
                          int requiredHeight, BitmapLoadCallback callback) {
        // The application context is kept so that the background thread holds no reference to an
        // activity for as long as it runs.
        this.context = context.getApplicationContext();
        this.inputUri = inputUri;
        this.outputUri = outputUri;
        this.requiredWidth = requiredWidth;
        this.requiredHeight = requiredHeight;
        this.callback = callback;
    }

    public void execute() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Bitmap bitmap = decode();
                main.post(() -> callback.onBitmapLoaded(bitmap, null, inputUri.toString(),
                        outputUri == null ? null : outputUri.toString()));
            } catch (Exception e) {
                main.post(() -> callback.onFailure(e));
            }
        }, "BitmapLoadTask").start();
    }

    private Bitmap decode() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open()) {
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
            // are allocated.
            BitmapFactory.decodeStream(in, null, options);
        }
        // A stream BitmapFactory cannot read leaves the out sizes unset (-1 or 0), and it fails
        // here.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + inputUri);
        }
        // Halving stops once both sides fit: 4000x3000 against 1080x1920 tries 1 and 2, then stops
        // at 4, which gives 1000x750.
        int sampleSize = 1;
        while (options.outWidth / sampleSize > requiredWidth
                || options.outHeight / sampleSize > requiredHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // The stream is opened again because the bounds pass has already consumed the first one.
        try (InputStream in = open()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                throw new IOException("could not decode " + inputUri);
            }
            return bitmap;
        }
    }

    private InputStream open() throws IOException {
        InputStream in = context.getContentResolver().openInputStream(inputUri);
        if (in == null) {
            throw new IOException("cannot open " + inputUri);
        }
        return in;
    }
}
