/*
 * Declares a camera view that gets an OcrCameraCallback for reading the stage, switching flash,
 * showing or clearing a capture inside a frame, pausing or resuming preview and exposing its
 * SurfaceView. The view itself receives taken pictures and surface ratio changes.
 */
package prineria;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.SurfaceView;

import com.dtf.face.api.IDTBasePRINERIACallBack;
import com.dtf.face.ocr.OCRConst.OCRStage;

public interface OcrCameraView extends IDTBasePRINERIACallBack {

  void setOCRCallback(OcrCameraCallback callback);

  void setTakenPicture(Bitmap photo);

  void onSurfaceChanged(double ratio, double surfaceRatio);

  public interface OcrCameraCallback {

    OCRStage getStage();

    boolean setFlashEnabled(boolean enabled);

    void showCapture(Bitmap bitmap, RectF frame);

    void clearCapture();

    void pausePreview();

    void resumePreview();

    SurfaceView getSurfaceView();
  }
}
