package ixlavo.recommend;

import com.zendator.galnoto.base.mvi.MviIntent;

/**
 * One shared instance with no fields, so equality reduces to an instanceof check on the type.
 */
public final class PassClick implements MviIntent {
    public static final PassClick INSTANCE = new PassClick();

    private PassClick() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        return other instanceof PassClick;
    }

    @Override
    public int hashCode() {
        return 378382993;
    }

    @Override
    public String toString() {
        return "PassClick";
    }
}
