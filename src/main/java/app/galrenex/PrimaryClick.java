package app.galrenex;

import com.zendator.galnoto.base.mvi.MviIntent;

public final class PrimaryClick implements MviIntent {
    public static final PrimaryClick INSTANCE = new PrimaryClick();

    private PrimaryClick() {}

    /**
     * Equality is by type alone, so any PrimaryClick equals INSTANCE; hashCode is a constant to
     * match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PrimaryClick)) return false;
            return true;
    }

    @Override
    public int hashCode() {
        return -1308839870;
    }

    @Override
    public String toString() {
        return "PrimaryClick";
    }
}
