/*
 * Six message title kinds; getEntries returns a Kotlin EnumEntries list built once from values().
 */
package com.zendator.galnoto.message.activity;

import kotlin.enums.EnumEntries;

public enum MessageTitleType {
    FRIEND,
    FLASH,
    GROUP,
    TEAM,
    BLIND_BOX,
    SIMPLE;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
