/*
 * Suspending hang-up of a call by its id, resumed through the Continuation.
 */
package com.zendator.core.runtime;

import kotlin.coroutines.Continuation;

public interface DataRepository {
    Object hangupCall(String callId, Continuation continuation);
}
