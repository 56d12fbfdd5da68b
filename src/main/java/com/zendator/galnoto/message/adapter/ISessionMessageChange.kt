/*
 * Declares callbacks for loading, receiving, status changes, revocation and read registration of
 * session messages. Each callback is annotated with the thread it may run on. The isMainThread
 * flags tell implementers whether an any-thread call is already on the main thread.
 */
package com.zendator.galnoto.message.adapter

import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread

import com.zendator.galnoto.im.beans.message.ShsMessage

interface ISessionMessageChange {
    /***
     * 消息加载
     */
    @MainThread
    fun loadMessageNet(
        targetUid: String?, groupId: String?, jumpMessage: Boolean,
        setTime: Long? = null
    )

    /**
     * 接收消息
     */
    @AnyThread
    fun messageChange(number: Int, message: ShsMessage, isMainThread: Boolean)

    /***
     * 发送消息状态改变
     */
    @AnyThread
    fun messageStatus(message: ShsMessage, isMainThread: Boolean)

    /**
     * Unlike the other message callbacks, this one is declared for worker threads.
     */
    @WorkerThread
    fun messageRevoke(message: ShsMessage)

    @MainThread
    fun registerReadMessage(status: Int, pauseCall: Boolean = false)

    @MainThread
    fun registerReadMessage(sessionId: String, status: Int, pauseCall: Boolean = false)
}
