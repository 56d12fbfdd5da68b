package com.zendator.galnoto.location.activity

import android.app.Activity
import android.os.Looper
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import backend.BackendStandIn
import backend.StandInAccounts
import backend.StandInAccounts.awaitUntil
import com.zendator.framework.data.location.PoiBean
import com.zendator.galnoto.http.HttpCallback
import com.zendator.galnoto.location.LocationGate
import com.zendator.library.location.ShsLocation
import feed.http.CreatePostRequest
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Picking a place on the map: the screen asks the backend stand-in for the places near the map's
 * centre (those that posts were sent with), and the confirmed one comes back to the caller.
 */
@RunWith(RobolectricTestRunner::class)
class LocationMapPoiActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun theConfirmedPlaceComesBackToTheCaller() {
        StandInAccounts.logIn(StandInAccounts.signUp("13700000401", "Jo", 1), false)
        val cafe = PoiBean("1 Harbour Road", null, null, 31.2304, 121.4737, "Harbour Cafe", null)
        var kept = false
        CreatePostRequest("LocationMapPoiActivityTest").createPostWithWords("coffee", "\u65e5\u5e38", cafe,
            object : HttpCallback<Any?> {
                override fun onSuccess(t: Any?) {
                    kept = true
                }
            })
        awaitUntil { kept }

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var picked: ActivityResult? = null
        val launcher = host.activityResultRegistry.register("poi", ActivityResultContracts.StartActivityForResult()) {
            picked = it
        }
        LocationGate.showLocationMapPoi(host, ShsLocation(ShsLocation.Way.BAIDU, 31.2311, 121.4740), null, null, launcher)
        val request = shadowOf(host).nextStartedActivityForResult
        val map = Robolectric.buildActivity(LocationMapPoiActivity::class.java, request.intent).setup().get()
        // The places load a moment after the map settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        awaitUntil { map.binding!!.recyclerView.adapter!!.itemCount > 0 }

        // The title bar's right text confirms the place.
        map.binding!!.titleBar.findViewById<android.view.View>(2131364510).performClick()
        shadowOf(host).receiveResult(request.intent, shadowOf(map).resultCode, shadowOf(map).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_OK, picked!!.resultCode)
        assertEquals("Harbour Cafe", picked!!.data!!.getParcelableExtra<PoiBean>("location_poi_select")!!.name)
    }
}
