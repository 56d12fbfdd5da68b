package com.zendator.galnoto.weltanex.model;

import entries.EnumEntryList;
import kotlin.enums.EnumEntriesKt;

/**
 * Adding or reordering constants changes ordinal() and values(), so check any code that relies on
 * positions.
 */
public enum WeltaNexPurchaseSource {
    HEIGHT,
    CONSTELLATION,
    HOMETOWN,
    PRIVACY,
    PURPOSE_ROMANCE,
    PURPOSE_FRIEND,
    SCHOOL,
    HIGHLIGHT;

    private static final EnumEntryList $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
