/*
 * Two-mode enum, CREATE or EDIT, that implements NotProguard; getEntries hands out one EnumEntries
 * list built from values() at class load.
 */
package com.zendator.galnoto.ixlavo.invite.model;

import com.zendator.shared.data.proguard.NotProguard;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum IxlaVoInvitePageMode implements NotProguard {
    CREATE,
    EDIT;

    public static EnumEntries<IxlaVoInvitePageMode> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
