package app.search.api;

import kotlin.coroutines.Continuation;

/**
 * Suspending lookup; the Object result follows the continuation-passing convention.
 */
public interface AiSearchSource {
    Object searchAi(String query, Continuation continuation);
}
