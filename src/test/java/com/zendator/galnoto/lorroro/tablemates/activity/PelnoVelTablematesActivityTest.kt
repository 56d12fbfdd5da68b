/*
 * Sets up a mutual match through two reviews sent with the API, one from each side. It then opens
 * the tablemates page as Mia and follows a card click to the chat preview. Both accounts are
 * seated as paid at a table that began three hours ago (10,800,000 ms).
 */
package com.zendator.galnoto.lorroro.tablemates.activity

import androidx.lifecycle.ViewModelProvider
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.lorroro.api.SavePelnoVelReviewApi
import com.zendator.galnoto.lorroro.model.request.PelnoVelReviewRequest
import com.zendator.galnoto.lorroro.model.request.PelnoVelReviewScores
import com.zendator.galnoto.lorroro.tablemates.model.PelnoVelTablematesIntent
import com.zendator.galnoto.lorroro.tablemates.viewmodel.PelnoVelTablematesViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The tablemates page, opened as the my page opens it: it lists the others at the table, and a
 * tablemate matched through both reviews opens the chat preview with them.
 */
@RunWith(RobolectricTestRunner::class)
class PelnoVelTablematesActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    /**
     * Sends a full-score review for the table from whichever account is logged in at the time,
     * liking only the given uid.
     */
    private fun review(id: String, liked: String) = runBlocking {
        SavePelnoVelReviewApi("test", PelnoVelReviewRequest(id, 1, PelnoVelReviewScores(5, 5, 5, 5, 5), 1, listOf(liked), "")).await()
    }

    @Test
    fun matchedTablemateOpensTheChatPreview() {
        val id = BackendStandIn.scheduleTable("Hangzhou", "Saturday dinner", System.currentTimeMillis() - 10_800_000L, 79)
        val leo = StandInAccounts.logIn("13900000041", StandInAccounts.VERIFIED_PROFILE.replace("Mia", "Leo"))
        val mia = StandInAccounts.signUp("13900000042", StandInAccounts.VERIFIED_PROFILE).get("accessId").asString
        BackendStandIn.seatPaid(id, leo)
        BackendStandIn.seatPaid(id, mia)
        // Leo, logged in first, likes Mia. After Mia logs in again she likes Leo back, so the two
        // are matched.
        review(id, mia)
        StandInAccounts.logIn("13900000042", StandInAccounts.VERIFIED_PROFILE)
        review(id, leo)

        val intent = PelnoVelTablematesActivity.createIntent(RuntimeEnvironment.getApplication(), id)
        val page = Robolectric.buildActivity(PelnoVelTablematesActivity::class.java, intent).setup().get()
        val model = ViewModelProvider(page)[PelnoVelTablematesViewModel::class.java]
        StandInAccounts.awaitUntil { model.uiState.value.userList.isNotEmpty() }
        // The page lists only the others at the table, so Mia sees Leo alone.
        val tablemate = model.uiState.value.userList.single()
        assertEquals("Leo", tablemate.name)

        model.onIntent(PelnoVelTablematesIntent.CardClick(tablemate))
        // The preview starts asynchronously after the click, so the test waits until a started
        // activity is queued before taking it.
        StandInAccounts.awaitUntil { shadowOf(page).peekNextStartedActivity() != null }
        val preview = shadowOf(page).nextStartedActivity
        // The preview receives the matched tablemate's id under "user_id".
        assertEquals(leo, preview.getStringExtra("user_id"))
    }
}
