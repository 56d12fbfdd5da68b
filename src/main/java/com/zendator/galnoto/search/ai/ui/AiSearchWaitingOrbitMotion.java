/*
 * Immutable value that pairs a starting rotation in degrees with a scale phase length in
 * milliseconds. Equality, hash code and string form are all built from both fields.
 */
package com.zendator.galnoto.search.ai.ui;

public final class AiSearchWaitingOrbitMotion {

    private final float initialRotationDegrees;

    private final int scalePhaseMillis;

    public AiSearchWaitingOrbitMotion(float initialRotationDegrees, int scalePhaseMillis) {
        this.initialRotationDegrees = initialRotationDegrees;
        this.scalePhaseMillis = scalePhaseMillis;
    }

    public final float getInitialRotationDegrees() {
        return this.initialRotationDegrees;
    }

    public final int getScalePhaseMillis() {
        return this.scalePhaseMillis;
    }

    /**
     * Float.compare is used instead of ==, so two NaN rotations count as equal and 0.0f is not
     * equal to -0.0f, which keeps equals consistent with Float.hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AiSearchWaitingOrbitMotion)) {
            return false;
        }
        AiSearchWaitingOrbitMotion other = (AiSearchWaitingOrbitMotion) obj;
        return Float.compare(this.initialRotationDegrees, other.initialRotationDegrees) == 0 && this.scalePhaseMillis == other.scalePhaseMillis;
    }

    /**
     * Uses the usual multiply by 31 and add: rotation 0.0f has Float.hashCode 0, so the result is
     * simply scalePhaseMillis.
     */
    @Override
    public int hashCode() {
        return (Float.hashCode(this.initialRotationDegrees) * 31) + Integer.hashCode(this.scalePhaseMillis);
    }

    @Override
    public String toString() {
        return "AiSearchWaitingOrbitMotion(initialRotationDegrees=" + this.initialRotationDegrees + ", scalePhaseMillis=" + this.scalePhaseMillis + ")";
    }
}
