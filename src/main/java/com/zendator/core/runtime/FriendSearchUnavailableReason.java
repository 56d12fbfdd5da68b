package com.zendator.core.runtime;

public enum FriendSearchUnavailableReason {
    MatchRemoved,
    TeamDisbanded;

    private static final yy.a_2 ENTRIES = kotlin.enums.a_2.a(values());

    public static yy.a_2 getEntries() {
        return ENTRIES;
    }
}
