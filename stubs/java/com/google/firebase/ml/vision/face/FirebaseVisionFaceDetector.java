/* Stand-in for Firebase ML vision (com.google.firebase.ml.vision), which the registry does not
 * serve. With no vision model on this device the detection fails, and the callers turn to the face
 * detector of the Android platform. */
package com.google.firebase.ml.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.util.List;

public class FirebaseVisionFaceDetector {
    public Task<List<FirebaseVisionFace>> detectInImage(FirebaseVisionImage image) {
        return Tasks.forException(new IllegalStateException("no face model on this device"));
    }
}
