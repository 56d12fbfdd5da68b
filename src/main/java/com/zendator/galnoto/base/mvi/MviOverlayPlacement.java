/*
 * Two placements, Bottom and Important. getEntries returns an EnumEntries list built once from
 * values(), in declaration order.
 */
package com.zendator.galnoto.base.mvi;

public enum MviOverlayPlacement {

    /**
     * 底部弹出。
     */
    Bottom,

    Important;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }

}
