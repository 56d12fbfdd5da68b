package com.zendator.galnoto.main.views;

import entries.EnumEntryList;
import kotlin.enums.a_2;

/**
 * Reordering constants changes ordinal() and the values() order that the entries list is built
 * from.
 */
public enum RecommendActionTab {
    RECOMMEND,
    DUO_SQUAD,
    EXPLORE;

    private static final EnumEntryList $ENTRIES = a_2.a(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
