package com.zendator.galnoto.setting;

import entries.EntryList;
import kotlin.enums.EnumEntriesKt;

/**
 * Reordering the constants changes their ordinals and the order of the entries list.
 */
public enum DarkModeOption {
    FOLLOW_SYSTEM,
    LIGHT,
    DARK;

    private static final EntryList $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EntryList getEntries() {
        return $ENTRIES;
    }
}
