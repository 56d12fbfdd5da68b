/*
 * Four entries whose ordinals follow declaration order. getEntries returns a Kotlin EnumEntries
 * list built once from values() when the class loads.
 */
package com.zendator.galnoto.user.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum MainHomeServiceEntry {
    MY_LIKES,
    LIKES_ME,
    MATCH_MAKER,
    AI_MATCH_MAKING;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
