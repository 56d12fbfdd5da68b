/*
 * Three fixed modes. The entries list is built once from values() and getEntries returns it each
 * time without rebuilding.
 */
package com.zendator.galnoto.recommend.model;

import kotlin.enums.EnumEntriesKt;

public enum RecommendEmptyFootprintsSubtitleMode {
    CONTROL,
    ENCOURAGE,
    SUPER_LIKE_REMAINING;

    private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
