/*
 * Seats a logged-in account at a table placed at a point, then sets up the device: location
 * permission, a GPS fix a few metres away and an address. It drives the detail page's check-in
 * through its view model. The CHECK_IN action opens a confirm overlay, confirming ends in a
 * success overlay named after the table's place, and PelnoVelDetailApi reads the table back. The
 * second test checks in through PelnoVelCheckInApi beforehand and expects VIEW_SEAT to show the
 * same success overlay.
 */
package com.zendator.galnoto.lorroro.checkin

import android.Manifest
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.core.network.NetworkResult
import com.zendator.galnoto.lorroro.api.PelnoVelCheckInApi
import com.zendator.galnoto.lorroro.api.PelnoVelDetailApi
import com.zendator.galnoto.lorroro.model.request.PelnoVelCheckInRequest
import com.zendator.galnoto.lorroro.detail.model.PelnoVelDetailIntent
import com.zendator.galnoto.lorroro.model.PelnoVelDisplayStatus
import com.zendator.galnoto.lorroro.widget.SignedLorroRoExtensionAction
import java.util.Locale
import kotlinx.coroutines.runBlocking
import com.zendator.galnoto.lorroro.detail.activity.PelnoVelDetailActivityTest
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Checking in at a table from its detail page: with the location permission and a fix at the
 * table's place, the check-in reaches the stand-in and the page shows the seat; once checked in,
 * the page's seat action shows it again from the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PelnoVelCheckInDelegateTest.CafeGeocoder::class])
class PelnoVelCheckInDelegateTest {

    /**
     * The device's geocoder: the Baidu stand-in asks a new Geocoder for each fix, and Robolectric's
     * own shadow keeps its address per instance, so this one answers every instance.
     */
    @Implements(Geocoder::class)
    class CafeGeocoder {
        /**
         * The address lives in the companion so that every Geocoder instance answers with the one
         * a test sets; it stays null until set.
         */
        companion object {
            var address: Address? = null

            @JvmStatic
            @Implementation
            fun isPresent(): Boolean = true
        }

        /**
         * Ignores the coordinates and maxResults; with no address set, the list is empty.
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = listOfNotNull(address)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun checkingInAtTheTablesPlaceShowsTheSeat() {
        val kim = StandInAccounts.logIn("15080000061", StandInAccounts.VERIFIED_PROFILE.replace("Mia", "Kim"))
        // The table starts 600_000 ms, ten minutes, after now.
        val id = BackendStandIn.scheduleTable("Hangzhou", "Noodle night", System.currentTimeMillis() + 600_000L, 99)
        // Outside China, where the app's GCJ-02 to WGS-84 step leaves a fix as it is.
        BackendStandIn.placeTable(id, "Harbour Cafe", 35.6812, 139.7671)
        BackendStandIn.seatPaid(id, kim)
        // The device: location allowed, a fix at the cafe, and an address for it.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The fix is 0.0001 degrees from the table on each axis. At this latitude that is about 11
        // m north and 9 m east, roughly 14 m in all.
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 35.6813
            longitude = 139.7672
            time = System.currentTimeMillis()
        }
        val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locations.setLocationEnabled(true)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.simulateLocation(fix)
        CafeGeocoder.address = Address(Locale.JAPAN).apply {
            countryName = "Japan"
            adminArea = "Tokyo"
            locality = "Chiyoda"
        }

        val model = PelnoVelDetailActivityTest.openDetail(id).second
        // The page is opened only after the device is set up; seatPaid alone puts this account in
        // SIGNED_CAN_CHECKIN.
        assertEquals(PelnoVelDisplayStatus.SIGNED_CAN_CHECKIN, model.uiState.value.detailUi?.displayStatus)

        model.onIntent(PelnoVelDetailIntent.ExtensionActionClick(SignedLorroRoExtensionAction.CHECK_IN))
        StandInAccounts.awaitUntil { model.uiState.value.checkInOverlay != null }
        // The CHECK_IN action stops at a confirm overlay; the success overlay follows only
        // CheckInConfirmClick.
        assertEquals(PelnoVelCheckInOverlay.CheckInConfirm, model.uiState.value.checkInOverlay)
        model.onIntent(PelnoVelDetailIntent.CheckInConfirmClick)
        StandInAccounts.awaitUntil { model.uiState.value.checkInOverlay is PelnoVelCheckInOverlay.CheckInSuccess }
        // The name is the one given to placeTable, not anything from the geocoder's address.
        assertEquals("Harbour Cafe", (model.uiState.value.checkInOverlay as PelnoVelCheckInOverlay.CheckInSuccess).poiName)
        // A fresh PelnoVelDetailApi read shows the check-in was stored at the backend, not only in
        // uiState; the cast fails the test on any other result.
        val after = runBlocking { PelnoVelDetailApi("test", id).await() as NetworkResult.Success }.data
        assertEquals(5, after.status)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theCheckedInSeeTheirSeatAgain() {
        val kim = StandInAccounts.logIn("15080000062", StandInAccounts.VERIFIED_PROFILE.replace("Mia", "Kim"))
        val id = BackendStandIn.scheduleTable("Hangzhou", "Dumpling night", System.currentTimeMillis() + 600_000L, 99)
        BackendStandIn.placeTable(id, "Corner Bistro", 35.6812, 139.7671)
        BackendStandIn.seatPaid(id, kim)
        // Checks in through the API directly, passing the table's own point longitude first. This
        // test therefore sets up no permission, fix or geocoder.
        runBlocking { PelnoVelCheckInApi("test", PelnoVelCheckInRequest(id, 139.7671, 35.6812)).await() as NetworkResult.Success }

        val model = PelnoVelDetailActivityTest.openDetail(id).second
        assertEquals(PelnoVelDisplayStatus.SIGNED_CHECKED_IN, model.uiState.value.detailUi?.displayStatus)
        model.onIntent(PelnoVelDetailIntent.ExtensionActionClick(SignedLorroRoExtensionAction.VIEW_SEAT))
        StandInAccounts.awaitUntil { model.uiState.value.checkInOverlay != null }
        // The cast throws if the overlay is another kind, so this line also asserts that it is
        // CheckInSuccess.
        assertEquals("Corner Bistro", (model.uiState.value.checkInOverlay as PelnoVelCheckInOverlay.CheckInSuccess).poiName)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
