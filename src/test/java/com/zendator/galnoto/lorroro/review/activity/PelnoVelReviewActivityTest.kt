package com.zendator.galnoto.lorroro.review.activity

import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.lorroro.api.PelnoVelTablematesApi
import com.zendator.galnoto.lorroro.api.SavePelnoVelReviewApi
import com.zendator.galnoto.lorroro.model.request.PelnoVelReviewRequest
import com.zendator.galnoto.lorroro.model.request.PelnoVelReviewScores
import com.zendator.galnoto.lorroro.review.model.PelnoVelReviewIntent
import com.zendator.galnoto.lorroro.review.model.PelnoVelReviewQuestions
import com.zendator.galnoto.lorroro.review.strategy.PelnoVelReviewLaunchRequest
import com.zendator.galnoto.lorroro.review.viewmodel.PelnoVelReviewViewModel
import com.zendator.core.network.NetworkResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The table review, opened as the my page opens it: it lists the tablemates, and once every page
 * is answered and a tablemate liked, the review is sent and the page closes with RESULT_OK; the
 * tablemate who liked back is then a match.
 */
@RunWith(RobolectricTestRunner::class)
class PelnoVelReviewActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun answeredReviewIsSentAndMatchesAMutualLike() {
        // The table started three hours before now (10,800,000 ms).
        val id = BackendStandIn.scheduleTable("Hangzhou", "Tuesday dinner", System.currentTimeMillis() - 10_800_000L, 79)
        val leo = StandInAccounts.logIn("13900000031", StandInAccounts.VERIFIED_PROFILE.replace("Mia", "Leo"))
        val mia = StandInAccounts.signUp("13900000032", StandInAccounts.VERIFIED_PROFILE).get("accessId").asString
        BackendStandIn.seatPaid(id, leo)
        BackendStandIn.seatPaid(id, mia)
        // Sent while Leo is the logged-in account, liking Mia; the second logIn below makes Mia
        // the account again.
        runBlocking { SavePelnoVelReviewApi("leo", PelnoVelReviewRequest(id, 1, PelnoVelReviewScores(5, 5, 5, 5, 5), 1, listOf(mia), "")).await() }
        StandInAccounts.logIn("13900000032", StandInAccounts.VERIFIED_PROFILE)

        val intent = PelnoVelReviewLaunchRequest(id).buildIntent(RuntimeEnvironment.getApplication())
        val review = Robolectric.buildActivity(PelnoVelReviewActivity::class.java, intent).setup().get()
        val model = ViewModelProvider(review)[PelnoVelReviewViewModel::class.java]
        StandInAccounts.awaitUntil { model.uiState.value.tablemates.isNotEmpty() }
        // Mia is not listed as her own tablemate, so Leo is the only entry.
        assertEquals(listOf(leo), model.uiState.value.tablemates.map { it.uid })

        // Every page gets an answer before the like and the submit: the first overall option, 4 on
        // each score dimension and the first NPS option.
        model.onIntent(PelnoVelReviewIntent.SelectOverall(PelnoVelReviewQuestions.overallOptions.first()))
        PelnoVelReviewQuestions.scoreDimensions.forEach { model.onIntent(PelnoVelReviewIntent.SetScore(it, 4)) }
        model.onIntent(PelnoVelReviewIntent.SelectNps(PelnoVelReviewQuestions.npsOptions.first()))
        model.onIntent(PelnoVelReviewIntent.ToggleLikedUid(leo))
        model.onIntent(PelnoVelReviewIntent.Submit)
        // Submitting finishes asynchronously, so the test waits for the page to start finishing
        // before it reads the result code.
        StandInAccounts.awaitUntil { review.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(review).resultCode)

        val tablemates = runBlocking { PelnoVelTablematesApi("mia", id, 8f).await() }
        // Read back as Mia, Leo is marked matched because each of them liked the other.
        assertTrue((tablemates as NetworkResult.Success).data.userList.single().matched)
    }
}
