package com.zendator.galnoto.lorroro.detail.strategy;

import com.zendator.shared.data.proguard.NotProguard;
import com.zendator.galnoto.base.activityresult.ActivityResultOutcome;

/**
 * Three stateless outcomes of launching payment. Private constructors leave exactly one instance
 * of each, so == and equals agree.
 */
public interface PelnoVelPayLaunchOutcome extends ActivityResultOutcome, NotProguard {
   public static final class Success implements PelnoVelPayLaunchOutcome {
      public static final int $stable = 0;
      public static final PelnoVelPayLaunchOutcome.Success INSTANCE;

      private Success() {
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return !(other instanceof PelnoVelPayLaunchOutcome.Success) ? false : true;
         }
      }

      @Override
      public int hashCode() {
         // The hash is fixed because every Success is equal to every other.
         return 1795499603;
      }

      @Override
      public String toString() {
         return "Success";
      }

      static {
         PelnoVelPayLaunchOutcome.Success instance = new PelnoVelPayLaunchOutcome.Success();
         INSTANCE = instance;
      }
   }

   public static final class Cancelled implements PelnoVelPayLaunchOutcome {
      public static final int $stable = 0;
      public static final PelnoVelPayLaunchOutcome.Cancelled INSTANCE;

      private Cancelled() {
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return !(other instanceof PelnoVelPayLaunchOutcome.Cancelled) ? false : true;
         }
      }

      @Override
      public int hashCode() {
         return -1571308639;
      }

      @Override
      public String toString() {
         // This prints the same text as PermissionResult.Cancelled, so logs do not tell the two
         // apart.
         return "Cancelled";
      }

      static {
         PelnoVelPayLaunchOutcome.Cancelled instance = new PelnoVelPayLaunchOutcome.Cancelled();
         INSTANCE = instance;
      }
   }

   public static final class Unavailable implements PelnoVelPayLaunchOutcome {
      public static final int $stable = 0;
      public static final PelnoVelPayLaunchOutcome.Unavailable INSTANCE;

      private Unavailable() {
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return !(other instanceof PelnoVelPayLaunchOutcome.Unavailable) ? false : true;
         }
      }

      @Override
      public int hashCode() {
         // The hash is fixed because every Unavailable is equal to every other.
         return -1599465824;
      }

      @Override
      public String toString() {
         return "Unavailable";
      }

      static {
         PelnoVelPayLaunchOutcome.Unavailable instance = new PelnoVelPayLaunchOutcome.Unavailable();
         INSTANCE = instance;
      }
   }
}
