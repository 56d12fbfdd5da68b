package com.zendator.galnoto.lorroro.tablechat.ui;

import entries.EnumEntryList;

import kotlin.enums.EnumEntriesKt;

/**
 * Declaration order fixes the ordinals and the order of values() and $ENTRIES, so reordering the
 * constants changes both.
 */
enum MateSubcomposeSlot {
    Probe,
    Content;

    private static final EnumEntryList $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
