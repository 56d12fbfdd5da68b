/*
 * Opens the my page through the same request object that the table list uses, then checks the card
 * list and the tablemates action through the page's view model. Of the two Hangzhou tables, only
 * the one with the user's paid seat becomes a card; the open table is left out.
 */
package com.zendator.galnoto.lorroro.mypage.activity

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.lorroro.list.strategy.PelnoVelMyPageRequest
import com.zendator.galnoto.lorroro.mypage.model.PelnoVelMyPageIntent
import com.zendator.galnoto.lorroro.mypage.viewmodel.PelnoVelMyPageViewModel
import com.zendator.galnoto.lorroro.tablemates.activity.PelnoVelTablematesActivity
import com.zendator.galnoto.lorroro.widget.SignedLorroRoExtensionAction
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The table "my page", opened as the table list opens it: it lists the tables that the user's paid
 * seat is at, and a card's tablemates action opens that table's tablemates page.
 */
@RunWith(RobolectricTestRunner::class)
class PelnoVelMyPageActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun listsTheSeatedTableAndOpensItsTablemates() {
        val uid = StandInAccounts.logIn("13900000021", StandInAccounts.VERIFIED_PROFILE)
        BackendStandIn.scheduleTable("Hangzhou", "Open table", System.currentTimeMillis() + 86_400_000L, 79)
        val id = BackendStandIn.scheduleTable("Hangzhou", "Sunday lunch", System.currentTimeMillis() + 3_600_000L, 79)
        BackendStandIn.seatPaid(id, uid)
        val intent = PelnoVelMyPageRequest().buildIntent(RuntimeEnvironment.getApplication())
        val page = Robolectric.buildActivity(PelnoVelMyPageActivity::class.java, intent).setup().get()
        val model = ViewModelProvider(page)[PelnoVelMyPageViewModel::class.java]
        // Cards and nickname arrive asynchronously. The nickname comes from the logged-in verified
        // profile, whose name is Mia.
        StandInAccounts.awaitUntil { model.uiState.value.historyCards.isNotEmpty() }
        assertEquals("Mia", model.uiState.value.nickname)
        val card = model.uiState.value.historyCards.single()
        assertEquals("Sunday lunch", card.cardItem.title)

        model.onIntent(PelnoVelMyPageIntent.CardActionClick(card, SignedLorroRoExtensionAction.VIEW_TABLEMATE))
        // Idling the main looper lets the view model's action run before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val tablemates = shadowOf(page).nextStartedActivity
        assertEquals(PelnoVelTablematesActivity::class.java.name, tablemates.component?.className)
        // The tablemates page gets the table id under "extra_blind_box_id", the same id that
        // seatPaid used.
        assertEquals(id, tablemates.getStringExtra("extra_blind_box_id"))
    }
}
