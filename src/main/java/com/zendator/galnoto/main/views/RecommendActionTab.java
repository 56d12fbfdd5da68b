/*
 * Three constants; getEntries returns a Kotlin EnumEntries list built once from values() when the
 * class loads.
 */
package com.zendator.galnoto.main.views;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RecommendActionTab {
    RECOMMEND,
    DUO_SQUAD,
    EXPLORE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
