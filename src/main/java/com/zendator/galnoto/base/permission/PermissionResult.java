/*
 * Models the four outcomes of a permission request as singleton types: Granted, Denied,
 * PermanentlyDenied and Cancelled. Each has a private constructor and a single INSTANCE built in
 * its static initializer. Equality is by type, each hashCode is a fixed constant, and toString
 * gives the simple name. Callers can therefore match results with instanceof, equals or reference
 * comparison.
 */
package com.zendator.galnoto.base.permission;

public interface PermissionResult {
   public static final class Cancelled implements PermissionResult {
      public static final PermissionResult.Cancelled INSTANCE;

      /**
       * Being private, this constructor makes INSTANCE the only object code outside the class can
       * obtain.
       */
      private Cancelled() {
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            // Any Cancelled counts as equal. This agrees with the constant hashCode below.
            return !(other instanceof PermissionResult.Cancelled) ? false : true;
         }
      }

      @Override
      public int hashCode() {
         return -1618127290;
      }

      @Override
      public String toString() {
         // This prints the same text as PelnoVelPayLaunchOutcome.Cancelled, so logs do not tell
         // the two apart.
         return "Cancelled";
      }

      static {
         PermissionResult.Cancelled instance = new PermissionResult.Cancelled();
         INSTANCE = instance;
      }
   }

   public static final class Denied implements PermissionResult {
      public static final PermissionResult.Denied INSTANCE;

      private Denied() {
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            // Denied and PermanentlyDenied are separate final classes, so neither equals the
            // other, and callers must handle each case on its own.
            return !(other instanceof PermissionResult.Denied) ? false : true;
         }
      }

      @Override
      public int hashCode() {
         return 1252096710;
      }

      @Override
      public String toString() {
         return "Denied";
      }

      static {
         PermissionResult.Denied instance = new PermissionResult.Denied();
         INSTANCE = instance;
      }
   }

   public static final class Granted implements PermissionResult {
      public static final PermissionResult.Granted INSTANCE;

      private Granted() {
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return !(other instanceof PermissionResult.Granted) ? false : true;
         }
      }

      @Override
      public int hashCode() {
         // The hash is fixed because all Granted values compare equal.
         return -1111827216;
      }

      @Override
      public String toString() {
         return "Granted";
      }

      static {
         PermissionResult.Granted instance = new PermissionResult.Granted();
         INSTANCE = instance;
      }
   }

   /**
    * A separate outcome from Denied, with its own type, hash and toString text, so logs and
    * matches keep the two apart.
    */
   public static final class PermanentlyDenied implements PermissionResult {
      public static final PermissionResult.PermanentlyDenied INSTANCE;

      private PermanentlyDenied() {
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return !(other instanceof PermissionResult.PermanentlyDenied) ? false : true;
         }
      }

      @Override
      public int hashCode() {
         return -1893956053;
      }

      @Override
      public String toString() {
         return "PermanentlyDenied";
      }

      static {
         PermissionResult.PermanentlyDenied instance = new PermissionResult.PermanentlyDenied();
         INSTANCE = instance;
      }
   }
}
