/*
 * Holds a weak reference to a SessionPresenter, and both dispatchRequest and handleRequest return
 * false for every receipt list without reading it or the presenter.
 */
package com.zendator.galnoto.message.handler.session

import com.zendator.library.design.DesignHandler
import com.zendator.galnoto.im.beans.MessageReceipt
import com.zendator.galnoto.message.presenter.SessionPresenter

import java.lang.ref.WeakReference

class SessionReceiptNotificationHandlerImp(sessionPresenter: SessionPresenter) :
    DesignHandler<List<MessageReceipt>>() {

    private val weakReference: WeakReference<SessionPresenter>

    init {
        weakReference = WeakReference(sessionPresenter)
    }

    override fun dispatchRequest(t: List<MessageReceipt>): Boolean {
        return false
    }

    override fun handleRequest(t: List<MessageReceipt>): Boolean {
        return false
    }

}
