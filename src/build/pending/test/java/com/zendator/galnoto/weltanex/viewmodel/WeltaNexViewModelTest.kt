package com.zendator.galnoto.weltanex.viewmodel

import android.os.Looper
import com.zendator.galnoto.base.mvi.MviEffect
import com.zendator.galnoto.base.mvi.MviIntent
import com.zendator.galnoto.screen.user.WeltaNexPurpose
import com.zendator.galnoto.weltanex.model.WeltaNexEvent
import com.zendator.galnoto.weltanex.model.WeltaNexIntent
import com.zendator.galnoto.weltanex.model.WeltaNexPurchaseSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The match preference page: a member-only option sends a non-member to the purchase page, with
 * the source of the option tapped.
 */
@RunWith(RobolectricTestRunner::class)
class WeltaNexViewModelTest {

    private fun WeltaNexViewModel.effectOf(intent: MviIntent): MviEffect {
        onIntent(intent)
        shadowOf(Looper.getMainLooper()).idle()
        return runBlocking { withTimeout(1_000) { effects.first() } }
    }

    @Test
    fun memberOnlyOptionsOpenThePurchaseForANonMember() {
        val model = WeltaNexViewModel()
        assertEquals(
            WeltaNexEvent.OpenPurchase(WeltaNexPurchaseSource.CONSTELLATION, null),
            model.effectOf(WeltaNexIntent.ConstellationClick),
        )
        assertEquals(
            WeltaNexEvent.OpenPurchase(WeltaNexPurchaseSource.PRIVACY, null),
            model.effectOf(WeltaNexIntent.PrivacyClick(true)),
        )
        assertEquals(
            WeltaNexEvent.OpenPurchase(WeltaNexPurchaseSource.PURPOSE_FRIEND, null),
            model.effectOf(WeltaNexIntent.PurposeClick(WeltaNexPurpose.FRIEND)),
        )
        assertEquals(
            WeltaNexEvent.OpenPurchase(WeltaNexPurchaseSource.PURPOSE_ROMANCE, null),
            model.effectOf(WeltaNexIntent.PurposeClick(WeltaNexPurpose.LOVE)),
        )
    }
}
