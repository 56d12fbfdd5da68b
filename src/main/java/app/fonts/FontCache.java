package app.fonts;

import androidx.collection.MutableScatterMap;
import androidx.collection.ScatterMapKt;

import sync.LockObject;

public final class FontCache {
    /**
     * identity returns its argument, so this key starts out null.
     */
    private final Object key = FontCache.KeyHelpers.identity(null);
    /**
     * LRU cache limited to 16 entries.
     */
    private final androidx.collection.LruCache cache = new androidx.collection.LruCache(16);
    private final MutableScatterMap typefaceCache = ScatterMapKt.mutableScatterMapOf();
    /**
     * Lock object meant to guard access to the cache and typeface map.
     */
    private final LockObject lock = new LockObject();

    public abstract static class KeyHelpers {
        public static Object identity(Object key) {
            return key;
        }
    }
}
