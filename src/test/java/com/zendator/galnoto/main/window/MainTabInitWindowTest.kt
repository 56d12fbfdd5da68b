package com.zendator.galnoto.main.window

import backend.BackendStandIn
import backend.StandInAccounts
import com.google.gson.Gson
import com.zendator.galnoto.GalnoToApplication
import com.zendator.galnoto.expose.activity.ExposeEndActivity
import com.zendator.galnoto.main.MainTabMvpActivity
import com.zendator.galnoto.main.fragment.MainTabRecommendFragment
import com.zendator.galnoto.main.utils.MainTabUtils
import com.zendator.galnoto.R
import com.zendator.galnoto.regard.activity.RegardNotificationActivity
import com.zendator.galnoto.user.liked.activity.LikedMeActivity
import com.zendator.galnoto.user.activity.LoginVideoActivity
import com.zendator.galnoto.user.activity.VipDiscountActivity
import com.zendator.galnoto.user.beans.LoginBean
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.app.NotificationManager
import android.view.View

/**
 * The main tabs' start-up windows after a login whose profile the login screen's
 * ProfileLoadingDialog loaded: the queue waits for the recommend page's data, passes the windows
 * that have nothing to show, and opens the notice of the regard letter that another user sent.
 */
@RunWith(RobolectricTestRunner::class)
class MainTabInitWindowTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            BackendStandIn.start()
        }
    }

    @Test
    fun theQueueOpensTheRegardLettersNotice() {
        GalnoToApplication.getInstance().refreshCache() // as the splash does at every start
        val bo = StandInAccounts.signUp("15050000004", "Bo", 1)
        val ann = StandInAccounts.signUp("15050000005", "Ann", 2)
        StandInAccounts.post("sendregardletter", "accessId=${bo["accessId"].asString}&uid=${ann["accessId"].asString}&content=Hi%20Ann")

        val login = Robolectric.buildActivity(LoginVideoActivity::class.java).setup().get()
        login.onLoginSuccess(Gson().fromJson(ann, LoginBean::class.java))
        val main = StandInAccounts.await { shadowOf(login).nextStartedActivity }
        val tabs = Robolectric.buildActivity(MainTabMvpActivity::class.java, main).setup().get()
        // The recommend page's data readies the regard window, which the queue skips 3 s (on the
        // looper's clock, which await moves on) after it reaches it: the clock waits for the data.
        val tab = tabs.supportFragmentManager.findFragmentByTag(MainTabUtils.MAIN_TAB_RECOMMEND) as MainTabRecommendFragment
        StandInAccounts.awaitUntil { tab.recommendFragment?.presenter?.recommend != null }
        // The regard window opens its notice page (await fails if it never does).
        StandInAccounts.await {
            generateSequence { shadowOf(tabs).nextStartedActivity }
                .firstOrNull { it.component?.className == RegardNotificationActivity::class.java.name }
        }
    }

    @Test
    fun theQueueOpensTheVipDiscountWithItsPrice() {
        val uid = StandInAccounts.logIn("15090000001", StandInAccounts.VERIFIED_PROFILE)
        // The operators offer VIP at 70 % of its price for an hour; the recommendations carry it.
        BackendStandIn.vipDiscount(uid, 70, System.currentTimeMillis() + 3_600_000L)
        val tabs = Robolectric.buildActivity(MainTabMvpActivity::class.java).setup().get()
        val open = StandInAccounts.await {
            generateSequence { shadowOf(tabs).nextStartedActivity }
                .firstOrNull { it.component?.className == VipDiscountActivity::class.java.name }
        }
        val discount = Robolectric.buildActivity(VipDiscountActivity::class.java, open).setup().get()
        StandInAccounts.await { discount.binding!!.textFourteenth.text.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("-30%", "现价：21.00元/月", "原价：30.00元/月"), discount.binding!!.run {
            listOf(textEleventh, textFourteenth, textTwelfth).map { it.text.toString() }
        })
    }

    @Test
    fun theQueueOpensTheEndedExposure() {
        val bo = StandInAccounts.signUp("15090000002", "Bo", 1)["accessId"].asString
        val uid = StandInAccounts.signUp("15090000003", StandInAccounts.VERIFIED_PROFILE)["accessId"].asString
        StandInAccounts.post("like", "accessId=$bo&tid=$uid")
        // A week's exposure, bought through the test's own payment call, that has just ended.
        BackendStandIn.exposurePaid(uid, System.currentTimeMillis())
        StandInAccounts.logIn("15090000003", StandInAccounts.VERIFIED_PROFILE)
        val tabs = Robolectric.buildActivity(MainTabMvpActivity::class.java).setup().get()
        val open = StandInAccounts.await {
            generateSequence { shadowOf(tabs).nextStartedActivity }
                .firstOrNull { it.component?.className == ExposeEndActivity::class.java.name }
        }!!
        assertEquals(listOf(1, 1), listOf(open.getIntExtra("key_max_count", 0), open.getIntExtra("key_data", 0)))
    }

    @Test
    fun theQueueOpensTheNotificationPermissionPrompt() {
        GalnoToApplication.getInstance().refreshCache()
        val app = GalnoToApplication.getInstance()
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val cy = StandInAccounts.signUp("15090000000", "Cy", 2)

        val login = Robolectric.buildActivity(LoginVideoActivity::class.java).setup().get()
        login.onLoginSuccess(Gson().fromJson(cy, LoginBean::class.java))
        val main = StandInAccounts.await { shadowOf(login).nextStartedActivity }
        val tabs = Robolectric.buildActivity(MainTabMvpActivity::class.java, main).setup().get()
        // The recommend page reports the prompt ready, else the queue would skip it after 3 s.
        StandInAccounts.await { tabs.windowController().isShowingWindow("window_init_permission").takeIf { it } }
    }

    @Test
    fun theNewLikesWindowLeadsToThoseWhoLikedHer() {
        val uid = StandInAccounts.signUp("15090000011", StandInAccounts.VERIFIED_PROFILE)["accessId"].asString
        for (phone in listOf("15090000012", "15090000013")) {
            val liker = StandInAccounts.signUpWithPhoto(phone, "name=Lu&gender=1&birthday=1995-01-01")["accessId"].asString
            StandInAccounts.post("like", "accessId=$liker&tid=$uid")
        }
        StandInAccounts.logIn("15090000011", StandInAccounts.VERIFIED_PROFILE)
        val tabs = Robolectric.buildActivity(MainTabMvpActivity::class.java).setup().get()
        // The window over the recommend tab: its button, tapped as a finger would, opens the likes.
        val window = StandInAccounts.await { tabs.findViewById<View>(R.id.image_grid4_title)?.takeIf { it.isShown }?.parent as View? }!!
        val look = window.findViewById<View>(R.id.button)
        StandInAccounts.tapInWindow(look)
        StandInAccounts.await {
            generateSequence { shadowOf(tabs).nextStartedActivity }
                .firstOrNull { it.component?.className == LikedMeActivity::class.java.name }
        }
        assertEquals(false, window.isShown)
    }
}
