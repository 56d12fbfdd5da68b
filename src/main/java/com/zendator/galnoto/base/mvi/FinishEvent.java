/*
 * Singleton MviEffect: the private constructor leaves INSTANCE as the only instance. equals treats
 * any FinishEvent as equal, which keeps it consistent with the fixed hash code, and toString gives
 * Finish.
 */
package com.zendator.galnoto.base.mvi;

/**
 * 结束本次界面
 */
public final class FinishEvent implements MviEffect {

    public static final FinishEvent INSTANCE = new FinishEvent();

    private FinishEvent() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FinishEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -1226090863;
    }

    @Override
    public String toString() {
        return "Finish";
    }

}
