/* Stand-in for Firebase ML vision (com.google.firebase.ml.vision), which the registry does not
 * serve. With no vision model on this device the detection fails, and the callers turn to the face
 * detector of the Android platform. */
package com.google.firebase.ml.vision.face;

public interface FirebaseVisionFaceLandmark {
    int MOUTH_BOTTOM = 0;
    int LEFT_EYE = 4;
    int RIGHT_EYE = 10;
}
