package com.zendator.galnoto.message.activity;

import entries.EnumEntryList;

public enum MessageTitleType {
    FRIEND,
    FLASH,
    GROUP,
    TEAM,
    BLIND_BOX,
    SIMPLE;

    /**
     * Built once from values() when the class loads; getEntries always returns this same list.
     */
    private static final EnumEntryList $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
