/*
 * Answers feature gates by comparing a stored integer version with fixed thresholds. The version
 * is read from the preference store under the app-state version key. Each supportsV method passes
 * its threshold to isVersionAtLeast, so every call reads the store again.
 */
package com.zendator.galnoto.tools;

import app.preferences.PreferenceStoreProvider;

import com.zendator.core.runtime.AppStateStore;

public final class VersionGate {
    public static final VersionGate INSTANCE = new VersionGate();

    private VersionGate() {
    }

    public final boolean supportsV41200() {
        return isVersionAtLeast(41200);
    }

    public final boolean supportsV41300() {
        return isVersionAtLeast(41300);
    }

    public final boolean supportsV41400() {
        return isVersionAtLeast(41400);
    }

    public final boolean supportsV51000() {
        return isVersionAtLeast(51000);
    }

    public final boolean supportsV54900() {
        return isVersionAtLeast(54900);
    }

    public final boolean isVersionAtLeast(int expectedVersion) {
        // The check is inclusive: a stored 41300 passes the 41200 and 41300 gates but fails 41400.
        return PreferenceStoreProvider.getStore().getIntValue(AppStateStore.StateKeys.getVersionKey()) >= expectedVersion;
    }

    public final boolean hasVersion() {
        // Tells only whether some positive version is stored; zero or a negative value counts as
        // none.
        return PreferenceStoreProvider.getStore().getIntValue(AppStateStore.StateKeys.getVersionKey()) > 0;
    }
}
