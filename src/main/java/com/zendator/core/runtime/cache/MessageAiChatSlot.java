package com.zendator.core.runtime.cache;

import kotlin.enums.a_2;

public enum MessageAiChatSlot {
    MARRY,
    BESTIE,
    AI_MATCHMAKING,
    PROFILE_OPTIMIZE;

    private static final yy.a_2 ENTRIES = a_2.a(values());

    public static yy.a_2 getEntries() {
        return ENTRIES;
    }
}
