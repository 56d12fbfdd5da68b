package com.zendator.galnoto.lorroro.widget;

import entries.EnumEntryList;

import kotlin.enums.a_2;

/**
 * Declaration order fixes the ordinals and the order of $ENTRIES.
 */
public enum SignedLorroRoExtensionScene {
    LIST,
    DETAIL;

    private static final EnumEntryList $ENTRIES = a_2.a(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
