/*
 * Builds LorroRoViewModel without a fragment and sends the intents in the fragment's order: load
 * the list, then enter. The user's profile city is switched to Ningbo, so only this test's two
 * Ningbo tables matter: one is open and one holds the user's paid seat.
 */
package com.zendator.galnoto.lorroro.list.viewmodel

import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.lorroro.list.model.LorroRoEvent
import com.zendator.galnoto.lorroro.list.model.LorroRoIntent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import page.loading.PageLoadingState

/**
 * The table list, driven as LorroRoFragment drives it: it loads the user's city and its tables
 * from the stand-in, open ones apart from the one the user's seat is at, with its loading cover
 * gone; a card opens the table's detail.
 */
@RunWith(RobolectricTestRunner::class)
class LorroRoViewModelTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun listsTheCityTablesAndOpensADetail() {
        val uid = StandInAccounts.logIn("13900000141", StandInAccounts.VERIFIED_PROFILE.replace("Hangzhou", "Ningbo"))
        // The open table starts one day ahead (86,400,000 ms); the seated table starts one hour
        // ahead (3,600,000 ms).
        val open = BackendStandIn.scheduleTable("Ningbo", "Harbour dinner", System.currentTimeMillis() + 86_400_000L, 88)
        val seated = BackendStandIn.scheduleTable("Ningbo", "Lake lunch", System.currentTimeMillis() + 3_600_000L, 66)
        BackendStandIn.seatPaid(seated, uid)

        val model = LorroRoViewModel()
        model.onIntent(LorroRoIntent.LoadList())
        model.onIntent(LorroRoIntent.Enter(false))
        // The list fills asynchronously. Both card lists are read from the same snapshot, taken
        // once the open list is non-empty.
        StandInAccounts.awaitUntil { model.uiState.value.unsignedCards.isNotEmpty() }
        val state = model.uiState.value
        assertEquals("Ningbo", state.city)
        assertEquals(listOf(open), state.unsignedCards.map { it.cardItem.pelnoVelId })
        assertEquals(listOf(seated), state.signedCards.map { it.cardItem.pelnoVelId })
        assertEquals(PageLoadingState.Hidden, model.pageLoadingState.state.value)

        model.onIntent(LorroRoIntent.CardClick(state.unsignedCards.single()))
        StandInAccounts.awaitUntil { true }
        // OpenDetail arrives on the effects flow. The 2-second timeout makes a missing event fail
        // the test rather than hang it.
        val effect = runBlocking { withTimeout(2_000) { model.effects.first { it is LorroRoEvent.OpenDetail } } }
        assertEquals(LorroRoEvent.OpenDetail(open), effect)
    }
}
