/*
 * The four AI chat slots used by the message cache, with getEntries returning a Kotlin EnumEntries
 * list built once from values().
 */
package com.zendator.core.runtime.cache;

import kotlin.enums.EnumEntriesKt;

public enum MessageAiChatSlot {
    MARRY,
    BESTIE,
    AI_MATCHMAKING,
    PROFILE_OPTIMIZE;

    private static final kotlin.enums.EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }
}
