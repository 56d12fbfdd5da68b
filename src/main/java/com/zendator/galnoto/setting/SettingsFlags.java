/*
 * Holds one process-wide on/off switch, reached through the single INSTANCE. The value lives in a
 * static field, starts as false and changes only through setEnabled.
 */
package com.zendator.galnoto.setting;

public final class SettingsFlags {

    public static final SettingsFlags INSTANCE = new SettingsFlags();

    public static final int $stable = 8;

    /**
     * Static, so every caller reads and writes the same value, whichever reference it went
     * through.
     */
    private static boolean enabled;

    private SettingsFlags() {
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        SettingsFlags.enabled = enabled;
    }
}
