/*
 * Boolean check that holds only while the continuation is still active and the presenter is not
 * resumed.
 */
package com.zendator.galnoto.message.presenter

import com.zendator.shared.data.message.MessageContent
import kotlinx.coroutines.CancellableContinuation

internal class SearchActiveCheck(
        val continuation: CancellableContinuation<MessageContent?>,
        val presenter: SessionPresenter
) : () -> Boolean {
    override fun invoke(): Boolean {
        return continuation.isActive && !presenter.isResumed
    }
}
