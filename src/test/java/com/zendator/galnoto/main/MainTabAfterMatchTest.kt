package com.zendator.galnoto.main

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.core.view.children
import backend.BackendStandIn
import backend.StandInAccounts
import com.zendator.galnoto.ComposeNodes
import com.zendator.galnoto.recommend.likedmeinduction.BrileVioAfterMatchCardView
import com.zendator.galnoto.recommend.matchsuccess.model.RecommendMatchCompletionContract
import com.zendator.galnoto.user.liked.activity.LikedMeActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The card after a match (test group 359): the recommend tab issues the match screen's completion
 * id; the screen's result with that id brings, once the page has the window's focus, the card with
 * three likers' avatars, whose "view all" opens the liked-me page.
 */
@RunWith(RobolectricTestRunner::class)
class MainTabAfterMatchTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun aCompletedMatchShowsTheLikersCard() {
        val ben = StandInAccounts.logIn("15103000009", "{\"name\":\"Ben\",\"gender\":1,\"birthday\":\"1995-01-01\"}")
        for (i in 1..3) {
            val liker = StandInAccounts.signUpWithPhoto("1510300000$i", "name=Liker$i&gender=2&birthday=1995-01-01")
            StandInAccounts.post("like", "accessId=${liker["accessId"].asString}&tid=$ben")
        }
        BackendStandIn.testGroup(ben, 359)
        StandInAccounts.loadMyProfile()
        val controller = Robolectric.buildActivity(MainTabMvpActivity::class.java).setup()
        val tabs = controller.get()

        // What RecommendFragment.clickMatch hands on: the id, then the match screen through the launcher.
        tabs.mainFragmentListener.onRecommendMatchCompletionIdIssued("match-1")
        tabs.mainFragmentListener.getMatchActivityResultLauncher().launch(Intent(tabs, MainTabMvpActivity::class.java))
        val matchScreen = shadowOf(tabs).nextStartedActivityForResult
        shadowOf(tabs).receiveResult(matchScreen.intent, Activity.RESULT_OK, Intent()
            .putExtra(RecommendMatchCompletionContract.EXTRA_SHOW_WINDOW, true)
            .putExtra(RecommendMatchCompletionContract.EXTRA_COMPLETION_ID, "match-1"))
        controller.windowFocusChanged(true)

        val page = tabs.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        StandInAccounts.awaitUntil { page.children.filterIsInstance<BrileVioAfterMatchCardView>().any { it.isShown } }
        ComposeNodes.click(tabs, "Redirect like me after match view all")
        assertEquals(LikedMeActivity::class.java.name, shadowOf(tabs).nextStartedActivity.component!!.className)
    }
}
