/*
 * Names seven rule identifiers; getEntries returns them in declaration order, built once at load.
 */
package com.zendator.galnoto.lorroro.detail.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PelnoVelRuleId {
   ELIGIBILITY,
   UNLOCK,
   UNMATCHED,
   CHECK_IN,
   ICE_BREAK,
   CONNECT,
   REFUND;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
