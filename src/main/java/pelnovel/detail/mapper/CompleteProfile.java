package pelnovel.detail.mapper;

import com.zendator.galnoto.base.mvi.MviEvent;

/**
 * Stateless singleton event with a private constructor. Every instance compares equal, so hashCode
 * can return a constant.
 */
public final class CompleteProfile implements MviEvent {
    public static final CompleteProfile INSTANCE = new CompleteProfile();

    private CompleteProfile() {}

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CompleteProfile)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return -178298906;
    }

    @Override
    public String toString() {
        return "CompleteProfile";
    }
}
