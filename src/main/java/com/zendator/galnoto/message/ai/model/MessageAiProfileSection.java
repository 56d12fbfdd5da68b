/*
 * Three profile section kinds, exposed through a Kotlin EnumEntries list that getEntries returns.
 */
package com.zendator.galnoto.message.ai.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MessageAiProfileSection {
    QA,
    EVERYDAY,
    WISH;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
