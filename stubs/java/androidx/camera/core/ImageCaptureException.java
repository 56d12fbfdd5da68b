/* Stand-in for CameraX (androidx.camera), which the registry does not serve at any version tried. The
 * camera is a device and is not rebuilt: use cases bind, the preview stays empty, and every picture
 * fails with an ImageCaptureException. */
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    private final int imageCaptureError;

    public ImageCaptureException(int imageCaptureError, String message, Throwable cause) {
        super(message, cause);
        this.imageCaptureError = imageCaptureError;
    }

    public int getImageCaptureError() {
        return imageCaptureError;
    }
}
