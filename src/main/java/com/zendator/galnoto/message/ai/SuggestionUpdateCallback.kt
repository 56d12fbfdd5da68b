/*
 * Resumes a suspended update with the error message on failure and with null on success, so null
 * means success. The isActive check skips cancelled or completed continuations.
 */
package com.zendator.galnoto.message.ai

import com.zendator.galnoto.http.HttpCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class SuggestionUpdateCallback(
        private val continuation: CancellableContinuation<String?>
    ): HttpCallback<Any?> {

    override fun onError(code: Int, msg: String) {
        if (continuation.isActive) continuation.resume(msg)
    }

    override fun onSuccess(data: Any?) {
        if (continuation.isActive) continuation.resume(null)
    }
}
