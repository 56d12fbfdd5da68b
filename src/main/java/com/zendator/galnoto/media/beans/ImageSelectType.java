/*
 * Four verification image kinds, exposed in declaration order through a Kotlin EnumEntries list
 * that getEntries returns.
 */
package com.zendator.galnoto.media.beans;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ImageSelectType {
    VERIFY_EDU_PRC,
    VERIFY_COMPANY_INSURANCE,
    VERIFY_EDU_IDENTITY_CARD,
    VERIFY_EDU_ABROAD;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
