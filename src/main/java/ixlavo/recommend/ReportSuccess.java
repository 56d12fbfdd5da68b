package ixlavo.recommend;

import com.zendator.galnoto.base.mvi.MviIntent;

/**
 * Stateless singleton intent. The private constructor blocks new instances, leaving INSTANCE as
 * the value to dispatch.
 */
public final class ReportSuccess implements MviIntent {
    public static final ReportSuccess INSTANCE = new ReportSuccess();

    private ReportSuccess() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        return other instanceof ReportSuccess;
    }

    @Override
    public int hashCode() {
        return -505251383;
    }

    @Override
    public String toString() {
        return "ReportSuccess";
    }
}
