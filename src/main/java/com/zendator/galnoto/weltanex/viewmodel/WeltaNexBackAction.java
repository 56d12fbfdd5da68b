/*
 * Four back-action outcomes, exposed through a Kotlin EnumEntries list built once from values().
 */
package com.zendator.galnoto.weltanex.viewmodel;

import kotlin.enums.EnumEntries;

public enum WeltaNexBackAction {
    DISMISS_OVERLAY,
    KEEP_OVERLAY,
    PROMPT_UNSAVED,
    FINISH;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
