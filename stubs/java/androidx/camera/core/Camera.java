/* Stand-in for CameraX (androidx.camera), which the registry does not serve at any version tried. The
 * camera is a device and is not rebuilt: use cases bind, the preview stays empty, and every picture
 * fails with an ImageCaptureException. */
package androidx.camera.core;

/** A camera that use cases are bound to. */
public interface Camera {
}
