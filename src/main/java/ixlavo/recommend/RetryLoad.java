package ixlavo.recommend;

import com.zendator.galnoto.base.mvi.MviIntent;

/**
 * One shared instance. With no fields, equals is a type check and the hash is constant.
 */
public final class RetryLoad implements MviIntent {
    public static final RetryLoad INSTANCE = new RetryLoad();

    private RetryLoad() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        return other instanceof RetryLoad;
    }

    @Override
    public int hashCode() {
        return 347545160;
    }

    @Override
    public String toString() {
        return "RetryLoad";
    }
}
