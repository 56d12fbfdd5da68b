package pelnovel.detail.mapper;

import com.zendator.galnoto.base.mvi.MviEvent;

/**
 * Field-free singleton event. Equality only checks the type, so a fixed hashCode satisfies the
 * equals contract here.
 */
public final class OpenAppSettings implements MviEvent {
    public static final OpenAppSettings INSTANCE = new OpenAppSettings();

    private OpenAppSettings() {}

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OpenAppSettings)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return -1032451472;
    }

    @Override
    public String toString() {
        return "OpenAppSettings";
    }
}
