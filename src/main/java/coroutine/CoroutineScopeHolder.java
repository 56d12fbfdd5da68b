/*
 * Supplies a Kotlin CoroutineContext to callers through a single getter.
 */
package coroutine;

import kotlin.coroutines.CoroutineContext;

public interface CoroutineScopeHolder {
    CoroutineContext getContext();
}
