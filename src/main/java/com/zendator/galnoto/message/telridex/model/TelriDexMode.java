/*
 * Two modes, Display and Editing, with an EnumEntries list built once from values() and returned
 * by getEntries.
 */
package com.zendator.galnoto.message.telridex.model;

import kotlin.enums.EnumEntries;

public enum TelriDexMode {
    Display,
    Editing;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
