package app.cytalio;

import com.zendator.galnoto.base.mvi.MviIntent;

/**
 * Stateless intent reached through INSTANCE; equals accepts any PreferenceClick, and the fixed
 * hashCode stays consistent with that.
 */
public final class PreferenceClick implements MviIntent {

    public static final PreferenceClick INSTANCE = new PreferenceClick();

    private PreferenceClick() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof PreferenceClick;
    }

    @Override
    public int hashCode() {
        return -1232910223;
    }

    @Override
    public String toString() {
        return "PreferenceClick";
    }
}
