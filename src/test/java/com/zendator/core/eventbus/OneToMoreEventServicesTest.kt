package com.zendator.core.eventbus

import android.os.Looper
import app.event.EventData
import app.event.EventListener
import app.event.bus.EventBus
import com.zendator.library.eventtransmit.GalnoToEventData
import com.zendator.library.eventtransmit.GalnoToEventReceiveListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's two event buses are one: a listener on either hears what is sent on the other, with
 * its data (EventData's payload and count are GalnoToEventData's entity and arg).
 */
@RunWith(RobolectricTestRunner::class)
class OneToMoreEventServicesTest {

    @Test
    fun aPaymentSentOnTheAppBusReachesTheListenersOfThisOne() {
        val heard = mutableListOf<Any?>()
        val listener = object : GalnoToEventReceiveListener {
            override fun eventReceive(action: String, data: GalnoToEventData) {
                heard.addAll(listOf(action, data.from, data.entity, data.arg))
            }
        }
        OneToMoreEventServices.register(arrayOf("pay_success"), listener)
        // As the pay page sends it: the pay type, and the search cards bought.
        EventBus.shared.dispatchWithData("pay_success", EventData("pay").apply { payload = 7; count = 3 })
        shadowOf(Looper.getMainLooper()).idle()
        OneToMoreEventServices.unregister(listener)

        assertEquals(listOf("pay_success", "pay", 7, 3), heard)
    }

    @Test
    fun aSettingSentOnThisBusReachesTheAppBusListeners() {
        val heard = mutableListOf<Any?>()
        val listener = EventListener { action, data -> heard.addAll(listOf(action, data.from, data.payload)) }
        EventBus.register(arrayOf("setting_show_liked"), listener)
        OneToMoreEventServices.postEvent("setting_show_liked", GalnoToEventData("privilege").apply { entity = true })
        shadowOf(Looper.getMainLooper()).idle()
        EventBus.unregister(listener)

        assertEquals(listOf("setting_show_liked", "privilege", true), heard)
    }
}
