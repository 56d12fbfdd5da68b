/* Stand-in for Firebase ML vision (com.google.firebase.ml.vision), which the registry does not
 * serve. With no vision model on this device the detection fails, and the callers turn to the face
 * detector of the Android platform. */
package com.google.firebase.ml.vision.common;

import android.graphics.Bitmap;

public class FirebaseVisionImage {
    private final Bitmap bitmap;

    private FirebaseVisionImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static FirebaseVisionImage fromBitmap(Bitmap bitmap) {
        return new FirebaseVisionImage(bitmap);
    }
}
