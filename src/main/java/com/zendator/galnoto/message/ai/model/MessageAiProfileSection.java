package com.zendator.galnoto.message.ai.model;

import entries.EnumEntryList;
import kotlin.enums.EnumEntriesKt;

public enum MessageAiProfileSection {
    QA,
    EVERYDAY,
    WISH;

    /**
     * Built once from values() when the class loads; getEntries always returns this same list.
     */
    private static final EnumEntryList $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
