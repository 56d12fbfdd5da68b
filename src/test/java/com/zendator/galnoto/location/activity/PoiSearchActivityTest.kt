package com.zendator.galnoto.location.activity

import android.app.Activity
import android.os.Looper
import android.view.View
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
 * Searching a place from the map: the map's search opens the search page, a name typed there
 * finds the place at the backend stand-in, and the place tapped becomes the map's first, which
 * the map confirms back to its caller.
 */
@RunWith(RobolectricTestRunner::class)
class PoiSearchActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun theSearchedPlaceIsTheMapsChoice() {
        StandInAccounts.logIn(StandInAccounts.signUp("15030000008", "Rue", 2), false)
        for (place in listOf(PoiBean("2 Harbour Road", null, null, 31.2305, 121.4738, "Tide Bakery", null),
            PoiBean("9 Hill Lane", null, null, 31.2400, 121.4800, "Hill Museum", null))) {
            var kept = false
            CreatePostRequest("PoiSearchActivityTest").createPostWithWords("out", "\u65e5\u5e38", place,
                object : HttpCallback<Any?> {
                    override fun onSuccess(t: Any?) {
                        kept = true
                    }
                })
            awaitUntil { kept }
        }

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var picked: ActivityResult? = null
        val launcher = host.activityResultRegistry.register("poi", ActivityResultContracts.StartActivityForResult()) {
            picked = it
        }
        LocationGate.showLocationMapPoi(host, ShsLocation(ShsLocation.Way.BAIDU, 31.2311, 121.4740), null, null, launcher)
        val mapRequest = shadowOf(host).nextStartedActivityForResult
        val map = Robolectric.buildActivity(LocationMapPoiActivity::class.java, mapRequest.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        awaitUntil { map.binding!!.recyclerView.adapter!!.itemCount > 0 }

        map.binding!!.secondaryActionText.performClick()
        val searchRequest = shadowOf(map).nextStartedActivityForResult
        val search = Robolectric.buildActivity(PoiSearchActivity::class.java, searchRequest.intent).setup().get()
        search.binding!!.editText.setText("Museum")
        // The search goes out a second after the last edit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        awaitUntil { search.binding!!.recyclerView.adapter!!.itemCount == 1 }
        search.binding!!.recyclerView.getChildAt(0).performClick()
        shadowOf(map).receiveResult(searchRequest.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        map.binding!!.titleBar.findViewById<View>(2131364510).performClick()
        shadowOf(host).receiveResult(mapRequest.intent, shadowOf(map).resultCode, shadowOf(map).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_OK, picked!!.resultCode)
        assertEquals("Hill Museum", picked!!.data!!.getParcelableExtra<PoiBean>("location_poi_select")!!.name)
    }
}
