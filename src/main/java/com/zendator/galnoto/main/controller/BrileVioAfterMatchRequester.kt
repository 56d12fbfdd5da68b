/*
 * Suspending request for a BrileVioAfterMatchRequestResult; it can only be called from a
 * coroutine.
 */
package com.zendator.galnoto.main.controller

internal interface BrileVioAfterMatchRequester {
    suspend fun request(): BrileVioAfterMatchRequestResult
}
