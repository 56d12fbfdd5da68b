package com.zendator.galnoto.user.fill.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import backend.StandInAccounts
import backend.StandInAccounts.tapInWindow
import backend.StandInAccounts.viewWithText
import backend.BackendStandIn
import com.zendator.galnoto.R
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.main.fragment.MainTabMineFragment
import com.zendator.galnoto.main.utils.MainTabUtils
import com.zendator.galnoto.user.fill.fragment.FillInfoRelationshipFragment
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Filling in one's profile, opened as the mine page opens it: the purpose and relationship steps take
 * their answers through their own views, tapped through the window, next runs through the other
 * steps, and the last one sends the answers to the backend stand-in, which marks the profile filled,
 * and closes the screen; the mine tab then drops its fill tip.
 */
@RunWith(RobolectricTestRunner::class)
class FillInfoActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            BackendStandIn.start()
        }

        /**
         * The phone's new user logged in, the profile still to fill (its basic information given;
         * three photos and under 25: the photo and work steps are left out): the mine tab shows the
         * fill tip, and its avatar, tapped, opens the fill screen; gives the uid and the screen.
         */
        fun openFill(phone: String): Pair<String, FillInfoActivity> {
            val uid = StandInAccounts.logIn(phone, "{\"name\":\"Ann\",\"gender\":2,\"birthday\":\"2004-03-01\",\"height\":165,"
                + "\"region\":[\"Zhejiang\",\"Hangzhou\"],\"education\":\"Zhejiang University\","
                + "\"photo\":[\"a.jpg\",\"b.jpg\",\"c.jpg\"]}")
            val (tabs, mine) = openMineTab()
            assertEquals(View.VISIBLE, mine.binding!!.fillInfoTip.visibility)
            tapInWindow(mine.binding!!.ivAvatar)
            val open = generateSequence { shadowOf(tabs).nextStartedActivity }
                .first { it.component?.className == FillInfoActivity::class.java.name }
            val fill = Robolectric.buildActivity(FillInfoActivity::class.java, open).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            return Pair(uid, fill)
        }

        /** The tabs started as the app starts them for the logged-in user, and their 我的 tab tapped on the bottom bar. */
        @JvmStatic
        fun openMineTab(): Pair<MainTabMvpActivity, MainTabMineFragment> {
            val tabs = Robolectric.buildActivity(MainTabMvpActivity::class.java).setup().visible().get()
            shadowOf(Looper.getMainLooper()).idle()
            tapInWindow(tabs.findViewById(R.id.text4))
            return Pair(tabs, tabs.supportFragmentManager.findFragmentByTag(MainTabUtils.MAIN_TAB_MINE) as MainTabMineFragment)
        }

        /** The purpose step answered (friends), then the relationship step (its first option), each with next, by finger. */
        fun answerPurposeAndRelationship(fill: FillInfoActivity) {
            tapInWindow(viewWithText(fill.binding!!.pager, fill.getString(R.string.app_friend_function))!!)
            tapInWindow(fill.binding!!.subtitleText)
            val relationship = fill.supportFragmentManager.fragments.first { it is FillInfoRelationshipFragment }
            tapInWindow(relationship.view!!.findViewById<ViewGroup>(R.id.relationship_select_view).getChildAt(0))
            tapInWindow(fill.binding!!.subtitleText)
        }
    }

    @Test
    fun answersAreSentAndTheScreenCloses() {
        val (uid, fill) = openFill("13600000001")
        val binding = fill.binding!!
        assertEquals("/4", binding.headerText.text.toString())
        answerPurposeAndRelationship(fill)
        // Skip on the empty daily and wish steps, the last of which sends the answers.
        listOf(binding.titleText, binding.titleText).forEach(::tapInWindow)
        // The upload's progress bar runs on the looper's clock (at least 1.8 s) while the stand-in answers.
        StandInAccounts.await { fill.takeIf { it.isFinishing } }

        val user = StandInAccounts.post("myprofile", "accessId=$uid").getAsJsonObject("user")
        assertEquals(2, user.get("aim").getAsInt())
        assertEquals(1, user.get("relationship").getAsInt())
        // The mine tab, with the profile loaded again as the tabs load it, drops its fill tip.
        StandInAccounts.loadMyProfile()
        assertEquals(View.GONE, openMineTab().second.binding!!.fillInfoTip.visibility)
    }
}
