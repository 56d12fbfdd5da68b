package com.zendator.galnoto.lorroro.list.strategy;

import com.zendator.shared.data.proguard.NotProguard;
import com.zendator.galnoto.base.activityresult.ActivityResultOutcome;

/**
 * Results from the my-page screen. Each case is a single shared INSTANCE, and the private
 * constructors stop any other copy from being made.
 */
public interface PelnoVelMyPageOutcome extends ActivityResultOutcome, NotProguard {

    final class Returned implements PelnoVelMyPageOutcome {
        public static final Returned INSTANCE = new Returned();

        private Returned() {
        }

        @Override
        public boolean equals(Object other) {
            // Equality goes by type, so any Returned equals INSTANCE.
            return this == other || other instanceof Returned;
        }

        @Override
        public int hashCode() {
            // A fixed hash keeps equal Returned objects hashing alike.
            return 1644209242;
        }

        @Override
        public String toString() {
            return "Returned";
        }
    }

    final class NeedRefreshList implements PelnoVelMyPageOutcome {
        public static final NeedRefreshList INSTANCE = new NeedRefreshList();

        private NeedRefreshList() {
        }

        @Override
        public boolean equals(Object other) {
            // Same type-based equality as Returned, with its own fixed hash below.
            return this == other || other instanceof NeedRefreshList;
        }

        @Override
        public int hashCode() {
            return -128217416;
        }

        @Override
        public String toString() {
            return "NeedRefreshList";
        }
    }
}
