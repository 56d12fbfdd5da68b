/*
 * Immutable MVI effect that carries a photo position and a gender code. Equality, hashing and
 * toString use both fields, so effects built from equal values are interchangeable.
 */
package action;

import com.zendator.galnoto.base.mvi.MviEffect;

public final class OpenReplacePhoto implements MviEffect {
    private final int position;
    private final int gender;

    public OpenReplacePhoto(int position, int gender) {
        this.position = position;
        this.gender = gender;
    }

    public final int getPosition() {
        return this.position;
    }

    public final int getGender() {
        return this.gender;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OpenReplacePhoto)) return false;
        OpenReplacePhoto o = (OpenReplacePhoto) other;
        if (this.position != o.position) return false;
        return this.gender == o.gender;
    }

    @Override
    public int hashCode() {
        // For example, position 3 and gender 2 hash to 31*3+2=95.
        return (31 * Integer.hashCode(position)) + Integer.hashCode(gender);
    }

    @Override
    public String toString() {
        return "OpenReplacePhoto(position=" + position + ", gender=" + gender + ")";
    }
}
