/*
 * Intents for an onboarding screen in an MVI setup. Initialize carries two boolean flags and
 * compares by value, while PrimaryClick has a single shared instance. Both implement equals,
 * hashCode and toString, so intents can be compared and logged.
 */
package mvi;

import com.zendator.galnoto.base.mvi.MviIntent;

public interface OnboardIntent extends MviIntent {

    public static final class Initialize implements OnboardIntent {
        private final boolean male;
        private final boolean agent375;

        public Initialize(boolean male, boolean agent375) {
            this.male = male;
            this.agent375 = agent375;
        }

        public final boolean getAgent375() { return agent375; }

        public final boolean getMale() { return male; }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Initialize)) return false;
            Initialize initialize = (Initialize) o;
            if (male != initialize.male) return false;
            return agent375 == initialize.agent375;
        }

        @Override
        public int hashCode() {
            // Combines both flags with the usual factor 31: male = true and agent375 = false gives
            // 31 × 1231 + 1237 = 39398.
            int result = Boolean.hashCode(male);
            result = 31 * result + Boolean.hashCode(agent375);
            return result;
        }

        @Override
        public String toString() {
            return "Initialize(male=" + male + ", agent375=" + agent375 + ")";
        }
    }

    public static final class PrimaryClick implements OnboardIntent {
        public static final PrimaryClick INSTANCE = new PrimaryClick();

        /**
         * With a private constructor, INSTANCE is the only instance this class creates.
         */
        private PrimaryClick() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof PrimaryClick)) return false;
            // Any PrimaryClick counts as equal, which matches the constant hash below.
            return true;
        }

        @Override
        public int hashCode() {
            return -1251857012;
        }

        @Override
        public String toString() {
            return "PrimaryClick";
        }
    }
}
