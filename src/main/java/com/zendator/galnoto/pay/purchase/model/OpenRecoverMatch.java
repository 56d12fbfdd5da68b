/*
 * Field-less singleton MVI event: the private constructor leaves INSTANCE as the only value.
 */
package com.zendator.galnoto.pay.purchase.model;

import com.zendator.galnoto.base.mvi.MviEvent;

public final class OpenRecoverMatch implements MviEvent {
    public static final OpenRecoverMatch INSTANCE = new OpenRecoverMatch();

    private OpenRecoverMatch() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any two OpenRecoverMatch objects count as equal, since there is no state to compare.
        if (!(obj instanceof OpenRecoverMatch)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A fixed constant keeps hashCode consistent with equals, under which every instance is
        // equal.
        return -1338349274;
    }

    @Override
    public String toString() {
        return "OpenRecoverMatch";
    }
}
