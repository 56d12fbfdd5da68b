/*
 * Reasons a friend search is unavailable, with getEntries returning a Kotlin EnumEntries list
 * built once from values().
 */
package com.zendator.core.runtime;

public enum FriendSearchUnavailableReason {
    MatchRemoved,
    TeamDisbanded;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }
}
