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
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity

/**
 * Picking a place on the map: the screen asks the backend stand-in for the places near the map's
 * centre (those that posts were sent with), and the confirmed one comes back to the caller.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        val pick = MapPick(PoiBean("1 Harbour Road", null, null, 31.2304, 121.4737, "Harbour Cafe", null))
        StandInAccounts.picture(pick.map, "map-picker")
        assertEquals("Harbour Cafe", pick.confirm())
    }

    @Test
    fun theSearchIsCentredOnThePlaceTheMapShows() {
        StandInAccounts.logIn(StandInAccounts.signUp("13700000403", "Lu", 1), false)
        // The map settles on its first place, the same one as the other tests'.
        val map = MapPick(PoiBean("1 Harbour Road", null, null, 31.2304, 121.4737, "Harbour Cafe", null)).map
        StandInAccounts.tapInWindow(map.binding!!.secondaryActionText)
        // Longitude first, in WGS84 as the place's own coordinates.
        val centre = shadowOf(map).nextStartedActivity.getDoubleArrayExtra("location_target")!!
        assertEquals(121.4737, centre[0], 1e-4)
        assertEquals(31.2304, centre[1], 1e-4)
    }

    @Test
    fun theBackArrowClosesTheMap() {
        StandInAccounts.logIn(StandInAccounts.signUp("13700000402", "Kit", 1), false)
        // The same place as the other test's: the stand-in keeps both tests' places, and the other confirms the first.
        val map = MapPick(PoiBean("1 Harbour Road", null, null, 31.2304, 121.4737, "Harbour Cafe", null)).map
        // The title bar's back arrow is its EmojiButtonItemBinding.actionButton.
        StandInAccounts.tapInWindow(map.binding!!.titleBar.findViewById<android.view.View>(2131362787))
        assertTrue(map.isFinishing)
    }
}

/**
 * The map as LocationGate opens it for a caller's launcher, near posts sent at the places (the
 * stand-in then knows them), once it shows the places near its centre.
 */
internal class MapPick(vararg places: PoiBean) {
    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private var picked: ActivityResult? = null
    private val request: ShadowActivity.IntentForResult
    val map: LocationMapPoiActivity

    init {
        for (place in places) {
            var kept = false
            CreatePostRequest("MapPick").createPostWithWords("out", "\u65e5\u5e38", place, object : HttpCallback<Any?> {
                override fun onSuccess(t: Any?) {
                    kept = true
                }
            })
            awaitUntil { kept }
        }
        val launcher = host.activityResultRegistry.register("poi", ActivityResultContracts.StartActivityForResult()) {
            picked = it
        }
        LocationGate.showLocationMapPoi(host, ShsLocation(ShsLocation.Way.BAIDU, 31.2311, 121.4740), null, null, launcher)
        request = shadowOf(host).nextStartedActivityForResult
        map = Robolectric.buildActivity(LocationMapPoiActivity::class.java, request.intent).setup().get()
        // The places load a moment after the map settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        awaitUntil { map.binding!!.recyclerView.adapter!!.itemCount > 0 }
    }

    /** The title bar's right text, tapped by a finger, confirms the map's first place, which comes back to the caller: its name. */
    fun confirm(): String? {
        StandInAccounts.tapInWindow(map.binding!!.titleBar.findViewById<android.view.View>(2131364510))
        shadowOf(host).receiveResult(request.intent, shadowOf(map).resultCode, shadowOf(map).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_OK, picked!!.resultCode)
        return picked!!.data!!.getParcelableExtra<PoiBean>("location_poi_select")!!.name
    }
}
