package com.zendator.galnoto.ixlavo.home.model;

import com.zendator.shared.data.proguard.NotProguard;

/**
 * Each stage has a single instance with constant equality, so checks may use equals or instanceof.
 */
public interface IxlaVoStage extends NotProguard {

    final class Guide implements IxlaVoStage {
        public static final Guide INSTANCE = new Guide();

        private Guide() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Guide)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A fixed hash matches equals, which treats any two Guide objects as equal.
            return 1568687769;
        }

        @Override
        public String toString() {
            return "Guide";
        }
    }

    final class Recommend implements IxlaVoStage {
        public static final Recommend INSTANCE = new Recommend();

        private Recommend() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Recommend)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Same as Guide: the constant hash agrees with type-only equality.
            return 926615001;
        }

        @Override
        public String toString() {
            return "Recommend";
        }
    }
}
