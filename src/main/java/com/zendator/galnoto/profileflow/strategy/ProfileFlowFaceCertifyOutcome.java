/*
 * Singleton activity-result outcome. The private constructor keeps INSTANCE as the only instance,
 * and equals, hashCode and toString return fixed results, so any two references to this type
 * compare equal and hash the same.
 */
package com.zendator.galnoto.profileflow.strategy;

import com.zendator.galnoto.base.activityresult.ActivityResultOutcome;

public final class ProfileFlowFaceCertifyOutcome implements ActivityResultOutcome {
    public static final int $stable = 0;
    public static final ProfileFlowFaceCertifyOutcome INSTANCE = new ProfileFlowFaceCertifyOutcome();

    private ProfileFlowFaceCertifyOutcome() {
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof ProfileFlowFaceCertifyOutcome;
    }

    @Override
    public int hashCode() {
        return 649679103;
    }

    @Override
    public String toString() {
        return "ProfileFlowFaceCertifyOutcome";
    }
}
