package pelnovel.detail.mapper;

import com.zendator.galnoto.base.mvi.MviEvent;

/**
 * Singleton event holding no data. All instances are equal by type, so hashCode returns one
 * constant value.
 */
public final class OpenFaceVerify implements MviEvent {
    public static final OpenFaceVerify INSTANCE = new OpenFaceVerify();

    private OpenFaceVerify() {}

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OpenFaceVerify)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return -1533878614;
    }

    @Override
    public String toString() {
        return "OpenFaceVerify";
    }
}
