package com.zendator.galnoto.user.edit.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import backend.BackendStandIn
import backend.StandInAccounts
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.model.LatLng
import com.google.gson.JsonParser
import com.zendator.galnoto.R
import com.zendator.galnoto.views.ConfirmDialog2
import com.zendator.library.location.ShsLocation
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock

/**
 * Setting a chosen location, opened as the location settings page (LocationSettingActivityTest, which
 * match settings open) builds it: the map panned to a place, its centre taken, the backend stand-in
 * names the place (getposition), and the confirm window hands the location back.
 */
@RunWith(RobolectricTestRunner::class)
class FakeLocationActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendStandIn.start()
            BackendStandIn.publish("place", JsonParser.parseString(
                "{\"lat\":30.25,\"lng\":120.16,\"position\":\"浙江 杭州 西湖区\"}").asJsonObject)
        }
    }

    @Test
    fun mapCentreIsNamedAndHandedBack() {
        StandInAccounts.logIn("15060000006", "name=Ann&gender=2&birthday=1996-01-01")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val intent = Intent(host, FakeLocationActivity::class.java)
            .putExtra("from_location_setting_guide", false)
        val page = Robolectric.buildActivity(FakeLocationActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The user pans the map to the place.
        val map = (page.findViewById<ViewGroup>(R.id.frame).getChildAt(0) as MapView).map
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(LatLng(30.25, 120.16)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        page.findViewById<android.view.View>(R.id.text2).performClick()
        val confirm = StandInAccounts.await { ShadowDialog.getLatestDialog() as? ConfirmDialog2 }!!
        confirm.findViewById<android.view.View>(R.id.confirmText).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        val location = shadowOf(page).resultIntent.getParcelableExtra<ShsLocation>("location_info")!!
        assertEquals("浙江 杭州 西湖区", location.position)
    }
}
