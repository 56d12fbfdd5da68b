/*
 * Adapts a CameraCaptureResult to the ImageInfo interface by forwarding the tag and timestamp to
 * it.
 */
package camera.core;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.impl.CameraCaptureResult;

public final class ImageInfoWrapper implements ImageInfo {
    private final CameraCaptureResult info;

    public ImageInfoWrapper(CameraCaptureResult info) {
        this.info = info;
    }

    @Override
    public int getRotationDegrees() {
        // Reports 0 degrees for every capture; the wrapped result is not consulted here.
        return 0;
    }

    @Override
    public Object getTag() {
        return info.getTag();
    }

    @Override
    public long getTimestamp() {
        return info.getTimestamp();
    }

}
