package com.zendator.galnoto.search.ai.model;

import com.zendator.galnoto.base.mvi.MviEffect;

/**
 * Singleton effect: use INSTANCE, because the constructor is private.
 */
public final class OpenUnlockHistory implements MviEffect {
    public static final OpenUnlockHistory INSTANCE = new OpenUnlockHistory();

    private OpenUnlockHistory() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OpenUnlockHistory)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // This constant hash agrees with equals, which matches any instance of the class.
        return 473737491;
    }

    @Override
    public String toString() {
        return "OpenUnlockHistory";
    }
}
