package com.zendator.galnoto.lorroro.widget;

import entries.EnumEntryList;

import kotlin.enums.EnumEntriesKt;

/**
 * Declaration order fixes the ordinals and the order of $ENTRIES.
 */
public enum SignedLorroRoExtensionScene {
    LIST,
    DETAIL;

    private static final EnumEntryList $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
