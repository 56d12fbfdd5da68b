/*
 * Holds a disabled flag and a pool of four ThreadLocal slots created at class load. isEnabled
 * always returns false because the flag is a final false constant.
 */
package app.time;

public abstract class ThreadLocalFlags {
    private static final boolean enabled = false;
    private static final ThreadLocal[] pool;

    static {
        ThreadLocal[] flags = new ThreadLocal[4];

        for (int i = 0; i < 4; ++i) {
            flags[i] = new ThreadLocal();
        }

        pool = flags;
    }

    public static final boolean isEnabled() {
        return enabled;
    }
}
