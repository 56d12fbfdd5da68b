package app.galrenex;

public final class FlagHelper {
    public static final FlagHelper INSTANCE = new FlagHelper();

    private FlagHelper() {}

    // Clears the lowest bit, but only in mode 2 or 3 and when that bit is set; otherwise null.
    public final Integer stripFlag(Integer number, Integer screenMode) {
        if (number == null) {
            return null;
        }
        if (!isSecondaryMode(screenMode)) {
            return null;
        }
        if (!hasFlag(number)) {
            return null;
        }
        // Clears bit 0 and keeps all others, e.g. 7 becomes 6 and -3 becomes -4.
        return number & -2;
    }

    public final boolean hasFlag(Integer number) {
        // Odd negatives count too, since -3 & 1 is 1.
        return number != null && (number & 1) == 1;
    }

    public final boolean isSecondaryMode(Integer mode) {
        return (mode != null && mode == 2) || (mode != null && mode == 3);
    }
}
