/*
 * Two slot keys, Probe then Content. getEntries returns a list of both, built once from values()
 * in declaration order.
 */
package com.zendator.galnoto.lorroro.tablechat.ui;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

enum MateSubcomposeSlot {
    Probe,
    Content;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
