/*
 * Loads typefaces for a request and caches results in a 16-entry LRU cache when they are
 * cacheable. load checks the cache under the lock, runs the loader outside the lock, and stores
 * the result afterwards. The loader also gets a callback that routes later results through
 * storeResult, which updates or evicts the same cache entry.
 */
package app.fonts;

import androidx.compose.runtime.State;

import app.core.UnitValue;

import functions.BooleanCallback;

import sync.LockObject;

public final class FontLoader {
    private final LockObject lock = new LockObject();
    private final androidx.collection.LruCache cache = new androidx.collection.LruCache(16);

    /**
     * Runs when a loader reports a later result; a non-cacheable result evicts the entry so the
     * next load fetches again.
     */
    private static final UnitValue storeResult(FontLoader fontLoader, TypefaceRequest request, TypefaceResult result) {
        synchronized (fontLoader.lock) {
            if (result.isCacheable()) {
                fontLoader.cache.put(request, result);
            } else {
                fontLoader.cache.remove(request);
            }
        }

        return UnitValue.INSTANCE;
    }

    public final State load(TypefaceRequest request, BooleanCallback loader) {
        synchronized (this.lock) {
            TypefaceResult cachedResult = (TypefaceResult) this.cache.get(request);
            if (cachedResult != null) {
                // Stale non-cacheable entries are dropped so the loader runs again below.
                if (cachedResult.isCacheable()) {
                    return cachedResult;
                }

                this.cache.remove(request);
            }
        }

        TypefaceResult result;
        try {
            // The loader runs outside the lock, so two threads asking for the same request can
            // both load it. Any exception is rethrown as IllegalStateException.
            result = (TypefaceResult) loader.invoke((BooleanCallback) newResult -> storeResult(this, request, (TypefaceResult) newResult));
        } catch (Exception ex) {
            throw new IllegalStateException("Could not load font", ex);
        }

        synchronized (this.lock) {
            // Checking for an existing entry keeps a value the callback already stored during
            // loading instead of overwriting it.
            if (this.cache.get(request) == null && result.isCacheable()) {
                this.cache.put(request, result);
            }

            UnitValue unit = UnitValue.INSTANCE;
        }

        return result;
    }
}
