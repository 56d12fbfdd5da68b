package com.zendator.galnoto.location.activity

import android.app.Activity
import android.os.Looper
import com.baidu.mapapi.map.MapView
import com.zendator.framework.data.location.PoiBean
import com.zendator.galnoto.location.LocationGate
import com.zendator.library.location.ShsLocation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Showing a place: its name, distance from the user and address, its note, and the map centred on
 * it; the back button closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class LocationShowActivityTest {

    @Test
    fun showsThePlaceOnTheMap() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val poi = PoiBean("1 Harbour Road", null, "Meet at the gate", 31.2304, 121.4737, "Harbour Cafe", null)
        // About 2.3 km north of the place.
        val me = ShsLocation(ShsLocation.Way.BAIDU, 31.2511, 121.4737)
        LocationGate.showLocationShow(host, poi, me)
        val show = Robolectric.buildActivity(LocationShowActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val binding = show.binding!!
        assertEquals("Harbour Cafe", binding.emojiTextThree.text.toString())
        assertEquals("2.3km | 1 Harbour Road", binding.emojiTextOne.text.toString())
        assertEquals("Meet at the gate", binding.emojiTextTwo.text.toString())
        // The map (GCJ-02) is centred a few hundred metres from the place's WGS84 point.
        val target = (binding.badgeLayout.getChildAt(0) as MapView).map.mapStatus.target
        assertEquals(31.2304, target.latitude, 0.01)
        assertEquals(121.4737, target.longitude, 0.01)

        backend.StandInAccounts.tapInWindow(binding.shadowTwo)
        assertTrue(show.isFinishing)
    }
}
