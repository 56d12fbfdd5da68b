/*
 * Turns a successful payment into a "pay_success" bus event of type 2, tagged with this object's
 * hash code; cancelling does nothing.
 */
package com.zendator.galnoto.pay.activity

import app.event.bus.EventBus
import app.event.EventData
import com.zendator.galnoto.base.mvp.PopupHost

class PaySuccessCallback : PopupHost.OnPayCallback {
    override fun onSuccess() {
        val eventData = EventData(this.hashCode().toString())
        eventData.type = 2
        EventBus.dispatchWithData("pay_success", eventData)
    }

    override fun onCancel() {

    }
}
