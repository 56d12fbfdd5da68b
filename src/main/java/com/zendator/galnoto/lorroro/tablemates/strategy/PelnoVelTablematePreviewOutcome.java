package com.zendator.galnoto.lorroro.tablemates.strategy;

import com.zendator.shared.data.proguard.NotProguard;
import com.zendator.galnoto.base.activityresult.ActivityResultOutcome;

/** Outcomes for the tablemate preview screen. */
public interface PelnoVelTablematePreviewOutcome extends ActivityResultOutcome, NotProguard {

    /** The previewer returned. */
    final class Returned implements PelnoVelTablematePreviewOutcome {
        public static final int $stable = 0;
        /**
         * This is the only instance, because the constructor is private.
         */
        public static final Returned INSTANCE = new Returned();

        private Returned() { }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Any Returned equals any other, which keeps equals consistent with the constant hash
            // code.
            if (!(o instanceof Returned)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The type has no state, so a fixed hash code is correct as long as equals treats all
            // instances as equal.
            return -1099236074;
        }

        @Override
        public String toString() {
            return "Returned";
        }
    }
}
