package com.zendator.galnoto.user.edit.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import backend.StandInAccounts
import backend.StandInAccounts.tapInWindow
import com.google.gson.JsonParser
import com.zendator.galnoto.R
import com.zendator.galnoto.user.activity.LocationSettingActivityTest
import com.zendator.galnoto.user.beans.ShowLocationInfoBean
import com.zendator.galnoto.views.ConfirmDialog2
import com.zendator.library.location.ShsLocation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Setting a chosen location, as the location settings page (LocationSettingActivityTest, which match
 * settings open) does it: its add-place view opens the map, whose centre starts at the device's fix
 * (the Baidu location stand-in's, on a device whose geocoder has no address for it); the backend
 * stand-in names the centre (getposition), the confirm window hands the location back, and the
 * settings page lists the picked place and hands it on when its back closes it.
 */
@RunWith(RobolectricTestRunner::class)
class FakeLocationActivityTest {

    /**
     * The published place has latitude 30.25 and longitude 120.16, the same coordinates as the fix
     * simulated in the first test, so it matches the point the map starts from.
     */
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
    fun theMapsCentreIsNamedAndHandedBack() {
        StandInAccounts.logIn("15060000006", "name=Ann&gender=2&birthday=1996-01-01")
        // The device: location allowed, a fix in Hangzhou, on a Chinese mobile network.
        val app = RuntimeEnvironment.getApplication()
        // The permissions are granted on the shadow application before the activity is built, so
        // the screen's first check already sees them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Location's time defaults to 0, so the fix is stamped with the current clock.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 30.25
                longitude = 120.16
                time = System.currentTimeMillis()
            })
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setNetworkCountryIso("cn")
        // The flag is given explicitly as false, so the test does not depend on the screen's
        // default for a missing extra.
        val intent = Intent(app, FakeLocationActivity::class.java).putExtra("from_location_setting_guide", false)
        // setup() runs the activity through create, start, resume and visible; idling the main
        // looper then runs the work they posted before any tap.
        val page = Robolectric.buildActivity(FakeLocationActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        tapInWindow(page.findViewById(R.id.text2))
        val confirm = StandInAccounts.await { ShadowDialog.getLatestDialog() as? ConfirmDialog2 }!!
        tapInWindow(confirm.findViewById(R.id.confirmText))

        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        // The second test feeds a result back under the same "location_info" key, so the two tests
        // cover both ends of one hand-off.
        val location = shadowOf(page).resultIntent.getParcelableExtra<ShsLocation>("location_info")!!
        assertEquals("浙江 杭州 西湖区", location.position)
    }

    @Test
    fun theAddPlaceViewOpensTheMapAndThePickedPlaceIsKept() {
        StandInAccounts.logIn("15060000007", "name=Bea&gender=2&birthday=1996-01-01")
        val app = RuntimeEnvironment.getApplication()
        val settings = Robolectric.buildActivity(LocationSettingActivityTest::class.java,
            Intent(app, LocationSettingActivityTest::class.java).putExtra("page_from", "from_match_setting")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        tapInWindow(settings.findViewById(R.id.emptyView))
        // The intent is caught rather than started, so no map screen runs in this test; only its
        // target class is checked.
        val map = shadowOf(settings).nextStartedActivityForResult
        assertEquals(FakeLocationActivity::class.java.name, map.intent.component!!.className)
        // The location is built with the coordinates and position the first test gets from the
        // real map.
        val picked = ShsLocation(ShsLocation.Way.FAKE, 30.25, 120.16).apply { position = "浙江 杭州 西湖区" }
        // receiveResult pairs the intent with the request code the settings screen used. The idle
        // lets the list update before it is counted.
        shadowOf(settings).receiveResult(map.intent, Activity.RESULT_OK, Intent().putExtra("location_info", picked))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, settings.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        // The lookup is scoped to vTitleBar, so the image_button found is the one in that bar.
        tapInWindow(settings.findViewById<View>(R.id.vTitleBar).findViewById(R.id.image_button))
        assertTrue(settings.isFinishing)
        val kept = shadowOf(settings).resultIntent
        // The default of 0 means that a 1 can only come from an extra the screen set.
        assertEquals(1, kept.getIntExtra("location_info_select_type", 0))
        assertEquals("浙江 杭州 西湖区", kept.getParcelableExtra<ShowLocationInfoBean>("location_info_select")!!.address)
    }
}
