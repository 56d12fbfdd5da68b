/*
 * Single shared instance whose toString returns the fixed text "kotlin.Unit".
 */
package app.core;

public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
