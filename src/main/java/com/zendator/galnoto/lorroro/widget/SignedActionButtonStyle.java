package com.zendator.galnoto.lorroro.widget;

import entries.EnumEntryList;

import kotlin.enums.EnumEntriesKt;

/**
 * Declaration order sets the ordinals and the order of $ENTRIES, so reordering these constants
 * changes both.
 */
enum SignedActionButtonStyle {
    Filled,
    PurpleOutlined,
    GrayOutlined;

    private static final EnumEntryList $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
