package com.zendator.galnoto.draralix.strategy;

import com.zendator.shared.data.proguard.NotProguard;
import com.zendator.galnoto.base.activityresult.ActivityResultOutcome;

/**
 * Closed set of two singleton outcomes. Compare them with equals or instanceof rather than by
 * field.
 */
public interface MarryAiConsultationOutcome extends ActivityResultOutcome, NotProguard {

    /** Returned without clicking the consultant. */
    public static final class Returned implements MarryAiConsultationOutcome {

        public static final int $stable = 0;

        public static final Returned INSTANCE = new Returned();

        private Returned() {
            // never construct externally
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Any Returned is equal to any other, and the private constructor leaves INSTANCE as
            // the only one.
            if (!(o instanceof Returned)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Fixed constant, which keeps hashCode consistent with equals treating every Returned
            // as equal.
            return -1772917759;
        }

        @Override
        public String toString() {
            return "Returned";
        }
    }

    /** The consultant was clicked. */
    public static final class ConsultantClicked implements MarryAiConsultationOutcome {

        public static final int $stable = 0;

        public static final ConsultantClicked INSTANCE = new ConsultantClicked();

        private ConsultantClicked() {
            // never construct externally
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Same rule as Returned: every ConsultantClicked is equal, and only INSTANCE exists.
            if (!(o instanceof ConsultantClicked)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -191808710;
        }

        @Override
        public String toString() {
            return "ConsultantClicked";
        }
    }
}
