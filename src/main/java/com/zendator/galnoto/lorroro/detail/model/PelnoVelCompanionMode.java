/*
 * Lists seven companion modes; getEntries returns them in declaration order, built once.
 */
package com.zendator.galnoto.lorroro.detail.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PelnoVelCompanionMode {
   UNSIGNED_SIGNUP,
   SIGNED_INVITE,
   SIGNED_WAITING_JOIN,
   UNSIGNED_JOIN,
   SIGNED_JOIN,
   CONFIRMING,
   TEAMED;

   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
