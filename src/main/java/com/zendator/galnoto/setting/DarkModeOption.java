/*
 * Lists the three dark mode choices; getEntries returns a list built once, in the order
 * FOLLOW_SYSTEM, LIGHT, DARK.
 */
package com.zendator.galnoto.setting;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DarkModeOption {
    FOLLOW_SYSTEM,
    LIGHT,
    DARK;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
