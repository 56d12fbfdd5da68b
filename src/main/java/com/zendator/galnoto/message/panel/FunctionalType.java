/*
 * Lists five functional entries of a panel, from LOCATION to AI_RELATIONSHIP_ASSISTANT, with
 * getEntries giving them as one fixed list in declaration order.
 */
package com.zendator.galnoto.message.panel;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FunctionalType {
    LOCATION,
    THE_ONE,
    SOUL_TEST,
    LOVE_TEST,
    AI_RELATIONSHIP_ASSISTANT;

    private static final EnumEntries<FunctionalType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<FunctionalType> getEntries() {
        return $ENTRIES;
    }
}
