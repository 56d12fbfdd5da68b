/*
 * Three button styles: Filled, PurpleOutlined and GrayOutlined. The cached getEntries list keeps
 * them in that order.
 */
package com.zendator.galnoto.lorroro.widget;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

enum SignedActionButtonStyle {
    Filled,
    PurpleOutlined,
    GrayOutlined;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
