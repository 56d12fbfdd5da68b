/* Stand-in for ML Kit face detection (com.google.mlkit.vision), which the registry does not serve. It
 * hands on to the face detector of the Android platform (android.media.FaceDetector), which finds
 * the eyes of each face; the box is drawn around them. */
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

public final class InputImage {
    private final Bitmap bitmap;
    private final int rotationDegrees;

    private InputImage(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap, rotationDegrees);
    }

    public Bitmap getBitmapInternal() {
        return bitmap;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
