package com.zendator.galnoto.location.activity

import android.os.Looper
import backend.BackendStandIn
import backend.StandInAccounts
import backend.StandInAccounts.awaitUntil
import backend.StandInAccounts.tapInWindow
import com.zendator.framework.data.location.PoiBean
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Searching a place from the map: the map's search opens the search page, a name typed there
 * finds the place at the backend stand-in, and the place tapped becomes the map's first, which
 * the map confirms back to its caller; a name that finds none shows the empty view's words.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        val pick = MapPick(PoiBean("2 Harbour Road", null, null, 31.2305, 121.4738, "Tide Bakery", null),
            PoiBean("9 Hill Lane", null, null, 31.2400, 121.4800, "Hill Museum", null))
        val map = pick.map
        tapInWindow(map.binding!!.secondaryActionText)
        val searchRequest = shadowOf(map).nextStartedActivityForResult
        val search = Robolectric.buildActivity(PoiSearchActivity::class.java, searchRequest.intent).setup().get()
        // A name that no place has: the empty view says so.
        search.binding!!.editText.setText("Zoo")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        awaitUntil { search.binding!!.titleText.isShown }
        StandInAccounts.picture(search, "place-search-empty")
        search.binding!!.editText.setText("Museum")
        // The search goes out a second after the last edit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        awaitUntil { search.binding!!.recyclerView.adapter!!.itemCount == 1 }
        StandInAccounts.picture(search, "place-search")
        tapInWindow(search.binding!!.recyclerView.getChildAt(0))
        shadowOf(map).receiveResult(searchRequest.intent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Hill Museum", pick.confirm())
    }
}
