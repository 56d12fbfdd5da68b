/*
 * MVI event asking to replace the photo at one position, with a gender code and a flag for the
 * completion flow. Equality and hashing compare all three fields, so equal events hash the same.
 */
package app.photos.state;

import com.zendator.galnoto.base.mvi.MviEvent;

public final class ReplacePhoto implements MviEvent {
    private final int position;
    private final int gender;
    private final boolean fromComplete;

    public ReplacePhoto(int position, int gender, boolean fromComplete) {
        this.position = position;
        this.gender = gender;
        this.fromComplete = fromComplete;
    }

    public final boolean getFromComplete() {
        return this.fromComplete;
    }

    public final int getGender() {
        return this.gender;
    }

    public final int getPosition() {
        return this.position;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReplacePhoto)) {
            return false;
        }
        ReplacePhoto that = (ReplacePhoto) other;
        if (this.position != that.position) {
            return false;
        }
        if (this.gender != that.gender) {
            return false;
        }
        return this.fromComplete == that.fromComplete;
    }

    public int hashCode() {
        // For position 0, gender 1 and fromComplete true this gives 0, then 1, then 1262.
        int result = Integer.hashCode(this.position);
        result = result * 31 + Integer.hashCode(this.gender);
        result = result * 31 + Boolean.hashCode(this.fromComplete);
        return result;
    }

    public String toString() {
        return "ReplacePhoto(position=" + this.position +
                ", gender=" + this.gender +
                ", fromComplete=" + this.fromComplete + ")";
    }
}
