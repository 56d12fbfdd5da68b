package app.solvirio.util;

import com.zendator.galnoto.base.mvi.MviEvent;

/**
 * 打开定向搜索事件
 *
 */
public final class OpenDirectionalSearch implements MviEvent {
    /**
     * Shared single instance, created once through the private constructor.
     */
    public static final OpenDirectionalSearch INSTANCE = new OpenDirectionalSearch();

    private OpenDirectionalSearch() {
    }

    @Override
    public boolean equals(Object obj) {
        // Every OpenDirectionalSearch is equal to every other, so the fixed hashCode stays
        // consistent with equals.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OpenDirectionalSearch)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -1957164676;
    }

    @Override
    public String toString() {
        return "OpenDirectionalSearch";
    }
}
