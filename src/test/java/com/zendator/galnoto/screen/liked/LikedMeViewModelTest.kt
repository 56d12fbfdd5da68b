/*
 * Drives LikedMeViewModel through intents alone. It opens the age range sheet, sets the draft
 * range to 20–30 and checks the overlay, then confirms. The confirm must close the overlay and
 * emit a Navigate effect to the black VIP purchase.
 */
package com.zendator.galnoto.screen.liked

import android.os.Looper
import com.zendator.core.route.table.originalapp.LikedMeRoute
import com.zendator.galnoto.screen.liked.model.LikedMeEffect
import com.zendator.galnoto.screen.liked.model.LikedMeFilterRangeDraft
import com.zendator.galnoto.screen.liked.model.LikedMeIntent
import com.zendator.galnoto.screen.liked.model.LikedMeOverlay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The liked-me filter: the range sheet edits its own draft, and applying it without black VIP
 * opens the black VIP purchase from the filter tab.
 */
@RunWith(RobolectricTestRunner::class)
class LikedMeViewModelTest {

    /**
     * Idles the main looper after each intent, so uiState reflects it before the next assertion.
     */
    private fun LikedMeViewModel.send(intent: LikedMeIntent) {
        onIntent(intent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun filterRangeWithoutBlackVipOpensThePurchase() {
        val model = LikedMeViewModel()
        model.send(LikedMeIntent.OpenFilterRange(LikedMeFilterRangeDraft.Dimension.AGE))
        model.send(LikedMeIntent.UpdateFilterRange(20, 30))
        // The draft keeps the dimension it was opened with and the values from UpdateFilterRange.
        assertEquals(
            LikedMeOverlay.FilterRange(LikedMeFilterRangeDraft(LikedMeFilterRangeDraft.Dimension.AGE, 20, 30)),
            model.uiState.value.overlay,
        )

        model.send(LikedMeIntent.ConfirmFilterRange)
        // The confirm clears the overlay even though the filter is not applied.
        assertNull(model.uiState.value.overlay)
        // The first effect emitted must be the navigation. The timeout turns a missing effect into
        // a failure instead of a hang.
        assertEquals(
            LikedMeEffect.Navigate(LikedMeRoute.PurchaseBlackVip(4)),
            runBlocking { withTimeout(1_000) { model.effects.first() } },
        )
    }
}
