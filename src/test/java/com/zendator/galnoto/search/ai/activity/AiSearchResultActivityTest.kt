package com.zendator.galnoto.search.ai.activity

import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.ComposeNodes
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.composeui.R
import com.zendator.galnoto.ComposeNodes.await
import com.zendator.galnoto.pay.activity.PaySelectMethodActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import androidx.lifecycle.ViewModelProvider
import com.zendator.galnoto.search.ai.viewmodel.AiSearchViewModel

/**
 * The AI search: a query typed on the search page and submitted, or the conditions chosen on its
 * condition tab, open the result page, which shows the users whom the backend stand-in finds for
 * the words of the query or the conditions; with no search card left, a user's unlock offers the
 * search cards to buy.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AiSearchResultActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun aSubmittedQueryShowsTheUsersItNames() {
        val me = BackendStandIn.signUp("13800000201", "name", "Ben", "gender", "1", "birthday", "1994-01-01")
        BackendStandIn.signUp("13800000202", "name", "Ada", "gender", "2", "birthday", "1996-01-01", "occupation", "医生")
        BackendStandIn.signUp("13800000203", "name", "Eve", "gender", "2", "birthday", "1996-01-01", "occupation", "设计师")
        GalnoToApplication.getInstance().saveLoginData(me[0], me[1], me[2], me[3])
        val search = Robolectric.buildActivity(AiSearchActivity::class.java).setup().get()

        ComposeNodes.type(search, "想找一位医生")
        ComposeNodes.click(search, search.getString(R.string.ai_search_query_submit_description))
        var next: android.content.Intent? = null
        await(search) { next = next ?: shadowOf(search).nextStartedActivity; next != null }
        assertEquals(AiSearchResultActivity::class.java.name, next!!.component!!.className)

        val result = Robolectric.buildActivity(AiSearchResultActivity::class.java, next).setup().get()
        // One locked card (its unlock button, naming the gender sought), for the doctor; none for the designer.
        val unlock = result.getString(R.string.unlock_he_or_she, GalnoToApplication.getMyProfile().targetGenderText)
        await(result) { unlock in ComposeNodes.texts(result) }
        assertEquals(1, ComposeNodes.texts(result).count { it == unlock })
        assertTrue("医生" in ComposeNodes.texts(result))
        assertFalse("设计师" in ComposeNodes.texts(result))

        // With no search card left, the unlock offers the search cards, and one opens the pay page.
        ComposeNodes.tap(result, unlock)
        val card = StandInAccounts.await { StandInAccounts.viewWithText(result.window.decorView, "searchcard-1  10.0") }
        StandInAccounts.picture(result, "ai-search-cards")
        StandInAccounts.tapInWindow(card)
        assertEquals(PaySelectMethodActivity::class.java.name, shadowOf(result).nextStartedActivity.component!!.className)
    }

    @Test
    fun aConditionSearchShowsTheUsersWhoFitIt() {
        val me = BackendStandIn.signUp("13800000221", "name", "Dan", "gender", "1", "birthday", "1990-01-01")
        BackendStandIn.signUp("13800000222", "name", "Joy", "gender", "2", "birthday", "1995-01-01", "occupation", "护士", "faceState", "1")
        BackendStandIn.signUp("13800000223", "name", "Liz", "gender", "2", "birthday", "1995-01-01", "occupation", "律所助理")
        GalnoToApplication.getInstance().saveLoginData(me[0], me[1], me[2], me[3])
        val search = Robolectric.buildActivity(AiSearchActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(search).get(AiSearchViewModel::class.java)
        await(search) { viewModel.uiState.value.searchCardNum != null }

        // The condition tab: face-verified users only, then the search.
        ComposeNodes.click(search, search.getString(R.string.ai_search_tab_condition_filter))
        ComposeNodes.click(search, search.getString(R.string.ai_search_condition_face_verified))
        ComposeNodes.click(search, search.getString(R.string.search_condition_btn_title))
        var next: android.content.Intent? = null
        await(search) { next = next ?: shadowOf(search).nextStartedActivity; next != null }

        val result = Robolectric.buildActivity(AiSearchResultActivity::class.java, next).setup().get()
        await(result) { "护士" in ComposeNodes.texts(result) }
        assertFalse("律所助理" in ComposeNodes.texts(result))
    }
}
