/*
 * MVI event asking to add photos. It carries the remaining slot count, a fresh flag, a gender code
 * and whether it came from the completion flow. Equality, hashing and toString all depend on these
 * four fields, so two events with the same values are interchangeable.
 */
package app.photos.state;

import com.zendator.galnoto.base.mvi.MviEvent;

public final class AddPhotos implements MviEvent {
    private final int remainingCount;
    private final boolean fresh;
    private final int gender;
    private final boolean fromComplete;

    public AddPhotos(int remaining, boolean isFresh, int gender, boolean fromComplete) {
        this.remainingCount = remaining;
        this.fresh = isFresh;
        this.gender = gender;
        this.fromComplete = fromComplete;
    }

    public final boolean getFromComplete() {
        return this.fromComplete;
    }

    public final int getGender() {
        return this.gender;
    }

    public final int getRemainingCount() {
        return this.remainingCount;
    }

    public final boolean getFresh() {
        return this.fresh;
    }

    /**
     * All four fields must match; the order of the checks only affects how early a mismatch
     * returns.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AddPhotos)) {
            return false;
        }
        AddPhotos that = (AddPhotos) other;
        if (this.remainingCount != that.remainingCount) {
            return false;
        }
        if (this.fresh != that.fresh) {
            return false;
        }
        if (this.gender != that.gender) {
            return false;
        }
        return this.fromComplete == that.fromComplete;
    }

    public int hashCode() {
        // Uses 31-based mixing; for 2, true, 1, false this gives 2, then 1293, then 40084, then
        // 1243841.
        int result = Integer.hashCode(this.remainingCount);
        result = result * 31 + Boolean.hashCode(this.fresh);
        result = result * 31 + Integer.hashCode(this.gender);
        result = result * 31 + Boolean.hashCode(this.fromComplete);
        return result;
    }

    public String toString() {
        // The fresh flag is printed under the label isFresh.
        return "AddPhotos(remainingCount=" + this.remainingCount +
                ", isFresh=" + this.fresh +
                ", gender=" + this.gender +
                ", fromComplete=" + this.fromComplete + ")";
    }
}
