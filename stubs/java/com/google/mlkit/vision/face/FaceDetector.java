/* Stand-in for ML Kit face detection (com.google.mlkit.vision), which the registry does not serve. It
 * hands on to the face detector of the Android platform (android.media.FaceDetector), which finds
 * the eyes of each face; the box is drawn around them. */
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.List;

public class FaceDetector {
    private static final int MAX_FACES = 10;
    private final FaceDetectorOptions options;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    /** The faces of the image, largest first; each box spans the eyes and reaches down to the chin. */
    public Task<List<Face>> process(InputImage image) {
        Bitmap source = image.getBitmapInternal();
        if (image.getRotationDegrees() != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(image.getRotationDegrees());
            source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        }
        // The platform detector reads only RGB_565 bitmaps of even width.
        int width = source.getWidth() & ~1;
        Bitmap bitmap = Bitmap.createBitmap(width, source.getHeight(), Bitmap.Config.RGB_565);
        new android.graphics.Canvas(bitmap).drawBitmap(source, 0, 0, null);
        android.media.FaceDetector.Face[] found = new android.media.FaceDetector.Face[MAX_FACES];
        int count = new android.media.FaceDetector(width, bitmap.getHeight(), MAX_FACES).findFaces(bitmap, found);
        List<Face> faces = new ArrayList<>();
        PointF middle = new PointF();
        for (int i = 0; i < count; i++) {
            found[i].getMidPoint(middle);
            float eyes = found[i].eyesDistance();
            Rect box = new Rect(Math.round(middle.x - eyes), Math.round(middle.y - eyes * 0.8f),
                    Math.round(middle.x + eyes), Math.round(middle.y + eyes * 1.6f));
            box.intersect(0, 0, width, bitmap.getHeight());
            faces.add(new Face(box));
        }
        faces.sort((a, b) -> Integer.compare(b.getBoundingBox().width() * b.getBoundingBox().height(),
                a.getBoundingBox().width() * a.getBoundingBox().height()));
        return Tasks.forResult(faces);
    }
}
