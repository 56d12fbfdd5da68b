/*
 * Immutable value made of a background color resource and two circles. The left circle has one
 * color; the right has a start and an end color; each has radius and center X/Y factors. Equality,
 * hashing and the string form all cover all ten fields.
 */
package com.zendator.galnoto.matchsuccess.common;

public final class MatchBackgroundSpec {
    private final int bgColorRes;
    private final float leftCenterXFactor;
    private final float leftCenterYFactor;
    private final int leftColorRes;
    private final float leftRadiusFactor;
    private final float rightCenterXFactor;
    private final float rightCenterYFactor;
    private final int rightEndColorRes;
    private final float rightRadiusFactor;
    private final int rightStartColorRes;

    /**
     * The parameter order differs from the field declaration order, and several float or int
     * parameters sit side by side. Passing two of them in the wrong order compiles silently, so
     * callers must match this signature.
     */
    public MatchBackgroundSpec(int bgColorRes, int leftColorRes, float leftRadiusFactor, float leftCenterXFactor, float leftCenterYFactor, int rightStartColorRes, int rightEndColorRes, float rightRadiusFactor, float rightCenterXFactor, float rightCenterYFactor) {
        this.bgColorRes = bgColorRes;
        this.leftColorRes = leftColorRes;
        this.leftRadiusFactor = leftRadiusFactor;
        this.leftCenterXFactor = leftCenterXFactor;
        this.leftCenterYFactor = leftCenterYFactor;
        this.rightStartColorRes = rightStartColorRes;
        this.rightEndColorRes = rightEndColorRes;
        this.rightRadiusFactor = rightRadiusFactor;
        this.rightCenterXFactor = rightCenterXFactor;
        this.rightCenterYFactor = rightCenterYFactor;
    }

    public final int getBgColorRes() {
        return this.bgColorRes;
    }

    public final float getLeftCenterXFactor() {
        return this.leftCenterXFactor;
    }

    public final float getLeftCenterYFactor() {
        return this.leftCenterYFactor;
    }

    public final int getLeftColorRes() {
        return this.leftColorRes;
    }

    public final float getLeftRadiusFactor() {
        return this.leftRadiusFactor;
    }

    public final float getRightCenterXFactor() {
        return this.rightCenterXFactor;
    }

    public final float getRightCenterYFactor() {
        return this.rightCenterYFactor;
    }

    public final int getRightEndColorRes() {
        return this.rightEndColorRes;
    }

    public final float getRightRadiusFactor() {
        return this.rightRadiusFactor;
    }

    public final int getRightStartColorRes() {
        return this.rightStartColorRes;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The class is final, so instanceof here admits only MatchBackgroundSpec itself.
        if (!(other instanceof MatchBackgroundSpec)) {
            return false;
        }
        MatchBackgroundSpec spec = (MatchBackgroundSpec) other;
        // Floats are compared with Float.compare rather than ==. This makes NaN equal to NaN and
        // 0.0f differ from -0.0f, which keeps equals consistent with Float.hashCode.
        if (this.bgColorRes != spec.bgColorRes || this.leftColorRes != spec.leftColorRes || Float.compare(this.leftRadiusFactor, spec.leftRadiusFactor) != 0 || Float.compare(this.leftCenterXFactor, spec.leftCenterXFactor) != 0 || Float.compare(this.leftCenterYFactor, spec.leftCenterYFactor) != 0 || this.rightStartColorRes != spec.rightStartColorRes || this.rightEndColorRes != spec.rightEndColorRes || Float.compare(this.rightRadiusFactor, spec.rightRadiusFactor) != 0 || Float.compare(this.rightCenterXFactor, spec.rightCenterXFactor) != 0 || Float.compare(this.rightCenterYFactor, spec.rightCenterYFactor) != 0) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Fields are folded as a base-31 polynomial in constructor order, and int overflow simply
        // wraps. The first field is multiplied by 31 nine times, so changing only bgColorRes by 1
        // shifts the hash by 31^9, modulo 2^32.
        return (((((((((((((((((Integer.hashCode(this.bgColorRes) * 31) + Integer.hashCode(this.leftColorRes)) * 31) + Float.hashCode(this.leftRadiusFactor)) * 31) + Float.hashCode(this.leftCenterXFactor)) * 31) + Float.hashCode(this.leftCenterYFactor)) * 31) + Integer.hashCode(this.rightStartColorRes)) * 31) + Integer.hashCode(this.rightEndColorRes)) * 31) + Float.hashCode(this.rightRadiusFactor)) * 31) + Float.hashCode(this.rightCenterXFactor)) * 31) + Float.hashCode(this.rightCenterYFactor);
    }

    public String toString() {
        // Fields appear in constructor order, and floats print in Java's default float form.
        return "MatchBackgroundSpec(bgColorRes=" + this.bgColorRes + ", leftColorRes=" + this.leftColorRes + ", leftRadiusFactor=" + this.leftRadiusFactor + ", leftCenterXFactor=" + this.leftCenterXFactor + ", leftCenterYFactor=" + this.leftCenterYFactor + ", rightStartColorRes=" + this.rightStartColorRes + ", rightEndColorRes=" + this.rightEndColorRes + ", rightRadiusFactor=" + this.rightRadiusFactor + ", rightCenterXFactor=" + this.rightCenterXFactor + ", rightCenterYFactor=" + this.rightCenterYFactor + ")";
    }
}
