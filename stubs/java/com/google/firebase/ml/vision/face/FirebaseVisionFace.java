/* Stand-in for Firebase ML vision (com.google.firebase.ml.vision), which the registry does not
 * serve. With no vision model on this device the detection fails, and the callers turn to the face
 * detector of the Android platform. */
package com.google.firebase.ml.vision.face;

import android.graphics.Rect;

/** A face that the detector found; this stand-in finds none, so none is ever made. */
public interface FirebaseVisionFace {
    Rect getBoundingBox();

    float getHeadEulerAngleY();

    float getHeadEulerAngleZ();

    FirebaseVisionFaceLandmark getLandmark(int landmarkType);
}
