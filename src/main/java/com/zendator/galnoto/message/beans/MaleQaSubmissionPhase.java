/*
 * Names three phases of a submission, ready, submitting and awaiting history, with getEntries
 * giving them as one fixed list in that order.
 */
package com.zendator.galnoto.message.beans;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MaleQaSubmissionPhase {
    READY,
    SUBMITTING,
    AWAITING_HISTORY;

    private static final EnumEntries<MaleQaSubmissionPhase> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<MaleQaSubmissionPhase> getEntries() {
        return $ENTRIES;
    }
}
