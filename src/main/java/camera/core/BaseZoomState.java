/*
 * Abstract ZoomState whose copyOf snapshots any ZoomState into an ImmutableZoomState by reading
 * its four values once.
 */
package camera.core;

import androidx.camera.core.ZoomState;

public abstract class BaseZoomState implements ZoomState {
    /**
     * The argument order is zoom, max, min, linear, matching the ImmutableZoomState constructor.
     */
    public static ZoomState copyOf(ZoomState zoomState) {
        return new ImmutableZoomState(
                zoomState.getZoomRatio(),
                zoomState.getMaxZoomRatio(),
                zoomState.getMinZoomRatio(),
                zoomState.getLinearZoom());
    }

    @Override
    abstract public float getMaxZoomRatio();

    @Override
    abstract public float getLinearZoom();

    @Override
    abstract public float getMinZoomRatio();

    @Override
    abstract public float getZoomRatio();


}
