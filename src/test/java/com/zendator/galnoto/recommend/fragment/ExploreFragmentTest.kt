package com.zendator.galnoto.recommend.fragment

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStandIn
import backend.StandInAccounts
import com.google.gson.Gson
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.R
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.user.activity.LoginVideoActivity
import com.zendator.galnoto.user.beans.LoginBean
import java.time.Year
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The recommend tab's explore page, opened as the empty page's featured card opens it
 * (showMainTabRecommend("ExploreFragment")): it lists the users whose recommendations showed one.
 */
@RunWith(RobolectricTestRunner::class)
class ExploreFragmentTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun listsWhomOneWasShownTo() {
        // Reloads the app's cached data before a fresh set of accounts is made.
        GalnoToApplication.getInstance().refreshCache()
        val dee = StandInAccounts.signUpWithPhoto("15090000001", "name=Dee&gender=2&birthday=1995-01-01")
        val eve = StandInAccounts.signUpWithPhoto("15090000002", "name=Eve&gender=1&birthday=1995-01-01")
        // Eve's recommendations are what make Dee one that Eve was shown.
        StandInAccounts.post("recommendToday", "accessId=${eve["accessId"].asString}")

        val login = Robolectric.buildActivity(LoginVideoActivity::class.java).setup().get()
        // Dee's sign-up answer, read as a login answer, goes through the page's own success path,
        // which starts the main tabs.
        login.onLoginSuccess(Gson().fromJson(dee, LoginBean::class.java))
        val main = StandInAccounts.await { shadowOf(login).nextStartedActivity }
        val tabs = Robolectric.buildActivity(MainTabMvpActivity::class.java, main).setup().get()
        tabs.showMainTabRecommend("ExploreFragment")
        // Runs the fragment transactions and posted work that the tab switch queued.
        shadowOf(Looper.getMainLooper()).idle()
        // The explore page sits in a child fragment manager of a top-level fragment; single()
        // fails unless exactly one such page exists.
        val explore = tabs.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<ExploreFragment>().single()
        val list = explore.requireView().findViewById<RecyclerView>(R.id.recyclerview)
        StandInAccounts.await {
            // Each row's placeholder layout fills the list's height, so the rows are laid out one at a time.
            (0 until list.adapter!!.itemCount).firstNotNullOfOrNull { position ->
                list.scrollToPosition(position)
                // Exact specs give the list a fixed screen's size, so that the scrolled-to row is
                // laid out at once.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 1920)
                // The label is the name and the age by year alone: the current year less 1995. A
                // null here moves on to the next row, and a null for every row keeps await
                // polling.
                StandInAccounts.viewWithText(list, "Eve ${Year.now().value - 1995}")
            }
        }
        // Drains what the layout passes posted before the test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
