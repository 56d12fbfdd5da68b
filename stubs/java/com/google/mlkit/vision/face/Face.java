/* Stand-in for ML Kit face detection (com.google.mlkit.vision), which the registry does not serve. It
 * hands on to the face detector of the Android platform (android.media.FaceDetector), which finds
 * the eyes of each face; the box is drawn around them. */
package com.google.mlkit.vision.face;

import android.graphics.Rect;

public class Face {
    private final Rect boundingBox;

    public Face(Rect boundingBox) {
        this.boundingBox = boundingBox;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }
}
