package com.zendator.galnoto.main.views;

import entries.EnumEntryList;
import kotlin.enums.EnumEntriesKt;

/**
 * Reordering constants changes ordinal() and the values() order that the entries list is built
 * from.
 */
public enum RecommendActionTab {
    RECOMMEND,
    DUO_SQUAD,
    EXPLORE;

    private static final EnumEntryList $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
