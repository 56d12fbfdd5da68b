/*
 * Immutable MVI effect that carries a remaining count, a fresh flag and a gender code to whoever
 * handles it. equals, hashCode and toString are built from all three fields, so two effects made
 * from the same values compare equal and hash alike.
 */
package action;

import com.zendator.galnoto.base.mvi.MviEffect;

public final class OpenAddPhotos implements MviEffect {
    private final int remainingCount;
    private final boolean isFresh;
    private final int gender;

    public OpenAddPhotos(int remainingCount, boolean isFresh, int gender) {
        this.remainingCount = remainingCount;
        this.isFresh = isFresh;
        this.gender = gender;
    }

    public final int getRemainingCount() {
        return this.remainingCount;
    }

    public final boolean isFresh() {
        return this.isFresh;
    }

    public final int getGender() {
        return this.gender;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OpenAddPhotos)) return false;
        OpenAddPhotos o = (OpenAddPhotos) other;
        if (this.remainingCount != o.remainingCount) return false;
        if (this.isFresh != o.isFresh) return false;
        return this.gender == o.gender;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with the usual 31 multiplier. For example, 2, true
        // and 1 give 31*2+1231=1293, then 31*1293+1=40084.
        int result = Integer.hashCode(remainingCount);
        result = 31 * result + Boolean.hashCode(isFresh);
        return 31 * result + Integer.hashCode(gender);
    }

    @Override
    public String toString() {
        return "OpenAddPhotos(remainingCount=" + remainingCount + ", isFresh=" + isFresh + ", gender=" + gender + ")";
    }
}
