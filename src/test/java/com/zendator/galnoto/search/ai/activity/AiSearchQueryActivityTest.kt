/*
 * Exercises AiSearchQueryActivity against BackendStandIn. One test opens AiSearchResultActivity
 * with a query, reopens the query page from it and feeds the new query back as a result. The other
 * submits a query so that it is stored in the snapshot file, reopens the page empty and clears the
 * history through a confirmation. open builds the query page step by step, hooking layOutOnDraw
 * after create and before start.
 */
package com.zendator.galnoto.search.ai.activity

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.ComposeNodes
import com.zendator.galnoto.ComposeNodes.await
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.composeui.R
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The AI search's query page, opened from the result page by a tap on the query: a new query
 * submitted there comes back, and the result page shows the users that it names.
 */
@RunWith(RobolectricTestRunner::class)
class AiSearchQueryActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun aNewQueryIsSearchedAgain() {
        StandInAccounts.logIn("15020000071", "name=Ned&gender=1&birthday=1992-01-01")
        // Two users who differ only in occupation, so each query names exactly one of them.
        StandInAccounts.signUp("15020000072", "name=Uma&gender=2&birthday=1996-01-01&occupation=牙医")
        StandInAccounts.signUp("15020000073", "name=Ria&gender=2&birthday=1996-01-01&occupation=厨师")
        // queryIntent carries the query text and 0 into the result page.
        val intent = AiSearchResultActivity.queryIntent(RuntimeEnvironment.getApplication(), "想找一位牙医", 0)
        val result = Robolectric.buildActivity(AiSearchResultActivity::class.java, intent).setup().get()
        // The result page has searched once the first query's occupation shows.
        await(result) { "牙医" in ComposeNodes.texts(result) }

        ComposeNodes.click(result, "想找一位牙医")
        // Tapping the query opens the query page for a result, whose request intent is kept for
        // receiveResult.
        val pick = shadowOf(result).nextStartedActivityForResult
        // The page focuses its field right after the frame that shows the query, laid out by then on a device.
        val query = Robolectric.buildActivity(AiSearchQueryActivity::class.java, pick.intent).create()
            .apply { ComposeNodes.layOutOnDraw(get()) }.start().postCreate(null).resume().visible().get()
        // Waits until the editable field holds the old query, which shows the page has loaded and
        // filled it.
        await(query) { ComposeNodes.nodes(query).any { it.config.getOrElseNullable(SemanticsProperties.EditableText) { null }?.text == "想找一位牙医" } }
        ComposeNodes.type(query, "想找一位厨师")
        ComposeNodes.click(query, query.getString(R.string.ai_search_query_submit_description))
        // Submitting finishes the query page with the new query as its result.
        await(query) { query.isFinishing }
        // Robolectric does not deliver results between built activities, so the new query is
        // handed over here.
        shadowOf(result).receiveResult(pick.intent, shadowOf(query).resultCode, shadowOf(query).resultIntent)

        await(result) { "厨师" in ComposeNodes.texts(result) }
        // The old query's occupation is gone, so the new results replace the first ones rather
        // than being added to them.
        assertFalse("牙医" in ComposeNodes.texts(result))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun historyIsClearedOnceConfirmed() {
        StandInAccounts.logIn("15020000074", "name=Lee&gender=1&birthday=1992-01-01")
        val app = RuntimeEnvironment.getApplication()
        // This first page exists only to submit a query, so that it enters the history.
        val first = open(AiSearchQueryActivity.createIntent(app, "想找一位画家"))
        ComposeNodes.click(first, first.getString(R.string.ai_search_query_submit_description))
        // The history is written to this file from the media manager, and the test reads it to
        // know the save is done.
        val snapshot = File(GalnoToApplication.getInstance().mediaManager.aiSearchSnapshotPath)
        // Waits until the page has finished and the query is in the file, so the reopened page can
        // list it.
        await(first) { first.isFinishing && snapshot.exists() && "想找一位画家" in snapshot.readText() }

        // Opened again, the page lists the query; its bin asks before the history goes.
        val query = open(AiSearchQueryActivity.createIntent(app, ""))
        // Reopened with an empty query, the page lists the saved query as history.
        await(query) { "想找一位画家" in ComposeNodes.texts(query) }
        ComposeNodes.tap(query, query.getString(R.string.ai_search_history_clear_description))
        // The history stays until the confirmation, so the message is awaited first.
        await(query) { query.getString(R.string.ai_search_clear_history_message) in ComposeNodes.texts(query) }
        ComposeNodes.tap(query, query.getString(R.string.ai_search_clear_history_confirm))
        // The query leaves the page's texts only after the confirm.
        await(query) { "想找一位画家" !in ComposeNodes.texts(query) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Runs the lifecycle one step at a time, so layOutOnDraw is installed on the created activity
     * before start and the first frame.
     */
    private fun open(intent: android.content.Intent) = Robolectric.buildActivity(AiSearchQueryActivity::class.java, intent).create()
        .apply { ComposeNodes.layOutOnDraw(get()) }.start().postCreate(null).resume().visible().get()
}
