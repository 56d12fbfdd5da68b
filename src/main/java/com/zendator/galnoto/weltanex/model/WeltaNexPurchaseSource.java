/*
 * Eight purchase source kinds in declaration order; getEntries returns a Kotlin EnumEntries list
 * built once from values().
 */
package com.zendator.galnoto.weltanex.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WeltaNexPurchaseSource {
    HEIGHT,
    CONSTELLATION,
    HOMETOWN,
    PRIVACY,
    PURPOSE_ROMANCE,
    PURPOSE_FRIEND,
    SCHOOL,
    HIGHLIGHT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
