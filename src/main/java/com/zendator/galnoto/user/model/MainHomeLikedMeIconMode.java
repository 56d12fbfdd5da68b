/*
 * Two modes, STATIC and BLURRED_AVATAR. getEntries returns a Kotlin EnumEntries list built once
 * from values() when the class loads.
 */
package com.zendator.galnoto.user.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum MainHomeLikedMeIconMode {
    STATIC,
    BLURRED_AVATAR;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
