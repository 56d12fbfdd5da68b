package pelnovel.detail.mapper;

import com.zendator.galnoto.base.mvi.MviEvent;

/**
 * Singleton event without fields. Any MarkListRefresh equals any other, which keeps the constant
 * hashCode consistent with equals.
 */
public final class MarkListRefresh implements MviEvent {
    public static final MarkListRefresh INSTANCE = new MarkListRefresh();

    private MarkListRefresh() {}

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MarkListRefresh)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return -1450701562;
    }

    @Override
    public String toString() {
        return "MarkListRefresh";
    }
}
