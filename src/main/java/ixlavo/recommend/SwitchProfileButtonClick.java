package ixlavo.recommend;

import com.zendator.galnoto.base.mvi.MviIntent;

/**
 * Intent without data, reused via INSTANCE. All objects of this type compare equal and share one
 * hash.
 */
public final class SwitchProfileButtonClick implements MviIntent {
    public static final SwitchProfileButtonClick INSTANCE = new SwitchProfileButtonClick();

    private SwitchProfileButtonClick() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        return other instanceof SwitchProfileButtonClick;
    }

    @Override
    public int hashCode() {
        return -54855545;
    }

    @Override
    public String toString() {
        return "SwitchProfileButtonClick";
    }
}
