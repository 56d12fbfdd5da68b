package com.zendator.galnoto.lorroro.preference.strategy;

import com.zendator.shared.data.proguard.NotProguard;
import com.zendator.galnoto.base.activityresult.ActivityResultOutcome;

/**
 * Outcomes of the preference screen. Each case is a singleton compared by type.
 */
public interface PelnoVelPreferenceLaunchOutcome extends ActivityResultOutcome, NotProguard {

    final class Updated implements PelnoVelPreferenceLaunchOutcome {
        public static final Updated INSTANCE = new Updated();

        private Updated() {
        }

        @Override
        public boolean equals(Object other) {
            // Any Updated equals INSTANCE, and the constant hash keeps equal objects hashing
            // alike.
            return this == other || other instanceof Updated;
        }

        @Override
        public int hashCode() {
            return 1512360704;
        }

        @Override
        public String toString() {
            return "Updated";
        }
    }

    final class NoChange implements PelnoVelPreferenceLaunchOutcome {
        public static final NoChange INSTANCE = new NoChange();

        private NoChange() {
        }

        @Override
        public boolean equals(Object other) {
            // Type-based equality, so NoChange never equals Updated.
            return this == other || other instanceof NoChange;
        }

        @Override
        public int hashCode() {
            return -1502587092;
        }

        @Override
        public String toString() {
            return "NoChange";
        }
    }
}
