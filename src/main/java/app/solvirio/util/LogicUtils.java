/*
 * Holds one static check that is true only when a is true and b is false.
 */
package app.solvirio.util;

/**
 * 逻辑工具类
 *
 */
public abstract class LogicUtils {

    public static final boolean andNot(boolean a, boolean b) {
        return a && !b;
    }
}
