package com.zendator.galnoto.ixlavo.profile.strategy;

import com.zendator.shared.data.proguard.NotProguard;
import com.zendator.galnoto.base.activityresult.ActivityResultOutcome;

/**
 * Outcome of the MBTI fill launch. There are exactly two stateless singleton results.
 */
public interface IxlaVoFillMyMbtiLaunchOutcome extends ActivityResultOutcome, NotProguard {

    final class Updated implements IxlaVoFillMyMbtiLaunchOutcome {
        public static final Updated INSTANCE = new Updated();

        private Updated() {
        }

        public String toString() {
            return "Updated";
        }

        public int hashCode() {
            return -1969546114;
        }

        /**
         * Any Updated equals any other Updated, which matches its fixed hashCode.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other instanceof Updated) {
                return true;
            }
            return false;
        }
    }

    final class NoChange implements IxlaVoFillMyMbtiLaunchOutcome {
        public static final NoChange INSTANCE = new NoChange();

        private NoChange() {
        }

        public String toString() {
            return "NoChange";
        }

        public int hashCode() {
            return -2067516050;
        }

        /**
         * NoChange likewise compares equal to every NoChange.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other instanceof NoChange) {
                return true;
            }
            return false;
        }
    }
}
