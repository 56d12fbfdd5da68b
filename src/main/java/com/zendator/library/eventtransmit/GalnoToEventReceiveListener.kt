/*
 * Callback for an event action and its data, annotated for main-thread delivery.
 */
package com.zendator.library.eventtransmit

import androidx.annotation.MainThread

interface GalnoToEventReceiveListener {
    //事件接收
    @MainThread
    fun eventReceive(action: String, data: GalnoToEventData)
}
