/*
 * Value object holding a fixed snapshot of four zoom values, created by BaseZoomState.copyOf. The
 * getters return the stored floats, and equals, hashCode and toString are all built from the same
 * four fields.
 */
package camera.core;

final class ImmutableZoomState extends BaseZoomState {
    private final float zoomRatio;
    private final float maxZoomRatio;
    private final float minZoomRatio;
    private final float linearZoom;

    ImmutableZoomState(float zoomRatio, float maxZoomRatio, float minZoomRatio, float linearZoom) {
        this.zoomRatio = zoomRatio;
        this.maxZoomRatio = maxZoomRatio;
        this.minZoomRatio = minZoomRatio;
        this.linearZoom = linearZoom;
    }

    @Override
    public float getMaxZoomRatio() {
        return this.maxZoomRatio;
    }

    @Override
    public float getLinearZoom() {
        return this.linearZoom;
    }

    @Override
    public float getMinZoomRatio() {
        return this.minZoomRatio;
    }

    @Override
    public float getZoomRatio() {
        return this.zoomRatio;
    }

    /**
     * Compares against any BaseZoomState through its getters, not only this class. floatToIntBits
     * makes NaN equal to NaN and 0.0f differ from -0.0f, unlike a plain == comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof BaseZoomState) {
            BaseZoomState other = (BaseZoomState) o;
            return Float.floatToIntBits(this.zoomRatio) == Float.floatToIntBits(other.getZoomRatio()) && Float.floatToIntBits(this.maxZoomRatio) == Float.floatToIntBits(other.getMaxZoomRatio()) && Float.floatToIntBits(this.minZoomRatio) == Float.floatToIntBits(other.getMinZoomRatio()) && Float.floatToIntBits(this.linearZoom) == Float.floatToIntBits(other.getLinearZoom());
        } else {
            return false;
        }
    }

    /**
     * Alternates an XOR of each field's bits with multiplication by 1000003, in the same field
     * order that equals uses, so equal objects hash alike; int overflow simply wraps around.
     */
    @Override
    public int hashCode() {
        int h = 1000003;
        h ^= Float.floatToIntBits(this.zoomRatio);
        h *= 1000003;
        h ^= Float.floatToIntBits(this.maxZoomRatio);
        h *= 1000003;
        h ^= Float.floatToIntBits(this.minZoomRatio);
        h *= 1000003;
        h ^= Float.floatToIntBits(this.linearZoom);
        return h;
    }

    @Override
    public String toString() {
        return "ImmutableZoomState{" +
                "zoomRatio=" + zoomRatio +
                ", maxZoomRatio=" + maxZoomRatio +
                ", minZoomRatio=" + minZoomRatio +
                ", linearZoom=" + linearZoom +
                '}';
    }
}
