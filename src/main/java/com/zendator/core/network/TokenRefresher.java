package com.zendator.core.network;

import kotlin.coroutines.Continuation;

public interface TokenRefresher {
    void clearToken();

    /**
     * This is a Kotlin suspend function, so Java callers must pass the Continuation.
     */
    Object refreshToken(Continuation continuation);
}
