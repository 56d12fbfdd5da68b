/* Stand-in for CameraX (androidx.camera), which the registry does not serve at any version tried. The
 * camera is a device and is not rebuilt: use cases bind, the preview stays empty, and every picture
 * fails with an ImageCaptureException. */
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.Executor;

/** A camera preview with its own capture: the lens it faces, its flash and pinch-to-zoom. */
public class CameraView extends FrameLayout {
    private Integer cameraLensFacing = CameraSelector.LENS_FACING_BACK;
    private int flash = ImageCapture.FLASH_MODE_OFF;
    private boolean pinchToZoomEnabled = true;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Integer getCameraLensFacing() {
        return cameraLensFacing;
    }

    public void setCameraLensFacing(Integer lensFacing) {
        cameraLensFacing = lensFacing;
    }

    public int getFlash() {
        return flash;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }

    public boolean isPinchToZoomEnabled() {
        return pinchToZoomEnabled;
    }

    public void setPinchToZoomEnabled(boolean enabled) {
        pinchToZoomEnabled = enabled;
    }

    public void toggleCamera() {
        cameraLensFacing = cameraLensFacing != null && cameraLensFacing == CameraSelector.LENS_FACING_FRONT
                ? CameraSelector.LENS_FACING_BACK : CameraSelector.LENS_FACING_FRONT;
    }

    public void bindToLifecycle(LifecycleOwner owner) {
    }

    public void takePicture(ImageCapture.OutputFileOptions options, Executor executor, ImageCapture.OnImageSavedCallback callback) {
        executor.execute(() -> callback.onError(new androidx.camera.core.ImageCaptureException(
                ImageCapture.ERROR_CAMERA_CLOSED, "no camera on this device", null)));
    }
}
