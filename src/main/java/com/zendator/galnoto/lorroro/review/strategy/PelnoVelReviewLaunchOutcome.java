package com.zendator.galnoto.lorroro.review.strategy;

import com.zendator.shared.data.proguard.NotProguard;
import com.zendator.galnoto.base.activityresult.ActivityResultOutcome;

/**
 * These share names with PelnoVelPreferenceLaunchOutcome but are separate types, so a review
 * Updated never equals a preference Updated.
 */
public interface PelnoVelReviewLaunchOutcome extends ActivityResultOutcome, NotProguard {

    final class Updated implements PelnoVelReviewLaunchOutcome {
        public static final Updated INSTANCE = new Updated();

        private Updated() {
        }

        @Override
        public boolean equals(Object other) {
            // Any review Updated equals INSTANCE, and the constant hash matches that.
            return this == other || other instanceof Updated;
        }

        @Override
        public int hashCode() {
            return -1557787834;
        }

        @Override
        public String toString() {
            return "Updated";
        }
    }

    final class NoChange implements PelnoVelReviewLaunchOutcome {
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
            return 2107056038;
        }

        @Override
        public String toString() {
            return "NoChange";
        }
    }
}
