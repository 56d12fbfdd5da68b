package com.zendator.galnoto.message.telridex.model;

import entries.EntryList;

public enum TelriDexMode {
    Display,
    Editing;

    /**
     * Built once from values(), so list order follows declaration order.
     */
    private static final EntryList $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EntryList getEntries() {
        return $ENTRIES;
    }
}
