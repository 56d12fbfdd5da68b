/*
 * Resumes the waiting coroutine with the search result, which may be null; it must run at most
 * once, since resuming a continuation twice throws.
 */
package com.zendator.galnoto.message.presenter

import com.zendator.shared.data.message.MessageContent
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class SearchResultDelivery(
        val continuation: CancellableContinuation<MessageContent?>
) : (MessageContent?) -> Unit {
    override fun invoke(content: MessageContent?) {
        continuation.resume(content)
    }
}
