package app.fonts;

import androidx.collection.k0_2;
import androidx.collection.s0_2;

import sync.LockObject;

public final class FontCache {
    /**
     * identity returns its argument, so key is null here.
     */
    private final Object key = FontCache.KeyHelpers.identity(null);
    /**
     * Created with an initial capacity of 16.
     */
    private final androidx.collection.x_2 cache = new androidx.collection.x_2(16);
    private final k0_2 typefaceCache = s0_2.b();
    private final LockObject lock = new LockObject();

    public abstract static class KeyHelpers {
        public static Object identity(Object key) {
            return key;
        }
    }
}
