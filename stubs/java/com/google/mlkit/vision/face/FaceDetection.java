/* Stand-in for ML Kit face detection (com.google.mlkit.vision), which the registry does not serve. It
 * hands on to the face detector of the Android platform (android.media.FaceDetector), which finds
 * the eyes of each face; the box is drawn around them. */
package com.google.mlkit.vision.face;

public final class FaceDetection {
    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector(options);
    }
}
