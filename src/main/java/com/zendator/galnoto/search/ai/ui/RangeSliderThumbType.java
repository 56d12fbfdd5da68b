package com.zendator.galnoto.search.ai.ui;

import entries.EntryList;
import kotlin.enums.EnumEntriesKt;

/**
 * The declared order, Start then End, is also the order of the entries list.
 */
enum RangeSliderThumbType {
    Start,
    End;

    /**
     * Built once from values(), so it lists the constants in declared order.
     */
    private static final EntryList $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EntryList getEntries() {
        return $ENTRIES;
    }
}
