package com.zendator.galnoto.recommend.model;

import kotlin.enums.EnumEntriesKt;

public enum RecommendEmptyFootprintsSubtitleMode {
    CONTROL,
    ENCOURAGE,
    SUPER_LIKE_REMAINING;

    /**
     * Built once from values(), so entries follow declaration order. Reordering the constants
     * changes that order.
     */
    private static final yy.a_2 $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static yy.a_2 getEntries() {
        return $ENTRIES;
    }
}
