package com.zendator.galnoto.lorroro.detail.model;

import entries.EnumEntryList;
import kotlin.enums.EnumEntriesKt;

/**
 * Declaration order fixes the ordinals and the order of getEntries. Reordering these constants
 * changes both.
 */
public enum PelnoVelRuleId {
   ELIGIBILITY,
   UNLOCK,
   UNMATCHED,
   CHECK_IN,
   ICE_BREAK,
   CONNECT,
   REFUND;

   private static final EnumEntryList $ENTRIES = EnumEntriesKt.a(values());

   public static EnumEntryList getEntries() {
      return $ENTRIES;
   }
}
