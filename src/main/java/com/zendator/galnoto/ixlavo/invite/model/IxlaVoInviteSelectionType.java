/*
 * Three-value selection enum, NONE, RECOMMEND or CUSTOM, that implements NotProguard; getEntries
 * returns one EnumEntries list built from values() at class load.
 */
package com.zendator.galnoto.ixlavo.invite.model;

import com.zendator.shared.data.proguard.NotProguard;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum IxlaVoInviteSelectionType implements NotProguard {
    NONE,
    RECOMMEND,
    CUSTOM;

    public static EnumEntries<IxlaVoInviteSelectionType> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
