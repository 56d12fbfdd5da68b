/*
 * Two scenes, LIST and DETAIL. getEntries returns a cached EnumEntries list of them in declaration
 * order.
 */
package com.zendator.galnoto.lorroro.widget;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum SignedLorroRoExtensionScene {
    LIST,
    DETAIL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
