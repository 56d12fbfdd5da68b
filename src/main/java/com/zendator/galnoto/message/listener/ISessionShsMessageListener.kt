/*
 * Callbacks for session list changes, each marked for the main thread. They cover moves between
 * positions, additions, removals, status updates, reads and a failed network load. Several carry a
 * flag on whether to jump to the message.
 */
package com.zendator.galnoto.message.listener

import androidx.annotation.MainThread
import com.zendator.shared.data.message.MessageContent

interface ISessionShsMessageListener {
    @MainThread
    fun sessionChange(form: Int, to: Int, messageContent: MessageContent, jumpMessage: Boolean)

    @MainThread
    fun sessionLoadNetFail(jump: Boolean)

    @MainThread
    fun sessionStatusChange(index: Int, messageContent: MessageContent, status: Int)

    @MainThread
    fun sessionAdd(index: Int, messageContent: MessageContent, jumpMessage: Boolean)

    @MainThread
    fun sessionGone(messageContent: MessageContent, jumpMessage: Boolean)
    @MainThread
    fun readMessage(index: Int, sid: String)
}
