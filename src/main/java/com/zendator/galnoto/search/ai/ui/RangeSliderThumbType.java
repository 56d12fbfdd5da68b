/*
 * Package-private enum with two thumb kinds; getEntries returns a list built once from values(),
 * in the order Start, End.
 */
package com.zendator.galnoto.search.ai.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum RangeSliderThumbType {
    Start,
    End;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
